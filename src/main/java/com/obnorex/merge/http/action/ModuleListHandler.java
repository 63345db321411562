/*
 * Rebuilds AdManager.recommendAds from the moduleList reply, turning each component of each module
 * into one ModuleComponent tagged with its module's id and name. The component type decides where
 * the path goes: type 200 fills path and apkMd5, types 300 and 400 fill altPath, and any other
 * type stores no path. Unlike the other response handlers, this one does not read msg.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.module.ModuleComponent;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ModuleListHandler extends BaseResponse {

  @Override
  public final void parseBody(String body) {
    if (TextUtils.isEmpty(body)) {
      return;
    }

    try {
      JSONObject object = new JSONObject(body);
      actionId = object.optInt("actionId");
      code = object.optInt("code");
      if (code == 200) {
        JSONObject biz = object.optJSONObject("biz");
        if (biz == null) {
          return;
        }
        JSONArray array = biz.optJSONArray("moduleList");
        if (array != null) {
          // The list is cleared only when moduleList is present, so a reply without it keeps the
          // old list; a JSONException midway leaves a partly rebuilt list.
          AdManager.getInstance().recommendAds.clear();
          for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            int id = item.optInt("id");
            String moduleName = item.optString("moduleName");
            JSONArray components = item.optJSONArray("component");
            if (components != null) {
              for (int j = 0; j < components.length(); j++) {
                // A module with three components adds three entries that share moduleId and
                // moduleName.
                ModuleComponent source = new ModuleComponent();
                source.moduleName = moduleName;
                source.moduleId = id;
                JSONObject componentJson = components.getJSONObject(j);
                source.componentId = componentJson.optInt("id");
                source.componentName = componentJson.optString("name");
                source.icon = componentJson.optString("icon");
                source.type = componentJson.optInt("type");
                if (source.type == 200) {
                  source.path = componentJson.optString("path");
                  source.apkMd5 = componentJson.optString("apkMd5");
                } else if (source.type == 300) {
                  source.altPath = componentJson.optString("path");
                } else if (source.type == 400) {
                  source.altPath = componentJson.optString("path");
                }

                // pkg, priority and param are read for every type, with a missing key giving an
                // empty string or 0.
                source.pkg = componentJson.optString("pkg");
                source.priority = componentJson.optInt("priority");
                source.param = componentJson.optString("param");
                LogInfo.info("add source:" + source);
                AdManager.getInstance().recommendAds.add(source);
              }
            }
          }
        }

      }
    } catch (JSONException e) {
      // malformed response is ignored
    }
  }
}
