package com.obnorex.merge.module;

/**
 * One component of a recommended module, as ModuleListHandler reads it from the module list.
 * type 200 has path and apkMd5; types 300 and 400 have altPath.
 */
public class ModuleComponent {
    public String moduleName;
    public int moduleId;
    public int componentId;
    public String componentName;
    public String icon;
    public int type;
    public String path;
    public String apkMd5;
    public String altPath;
    public String pkg;
    public int priority;
    public String param;

    @Override
    public String toString() {
        return moduleId + "/" + componentId + " " + componentName + " type:" + type;
    }
}
