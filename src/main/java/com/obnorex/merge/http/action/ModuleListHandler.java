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
          AdManager.getInstance().recommendAds.clear();
          for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            int id = item.optInt("id");
            String md5 = item.optString("moduleName");
            JSONArray array2 = item.optJSONArray("component");
            if (array2 != null) {
              for (int j = 0; j < array2.length(); j++) {
                ModuleComponent source = new ModuleComponent();
                source.moduleName = md5;
                source.moduleId = id;
                JSONObject object2 = array2.getJSONObject(j);
                source.componentId = object2.optInt("id");
                source.componentName = object2.optString("name");
                source.icon = object2.optString("icon");
                source.type = object2.optInt("type");
                if (source.type == 200) {
                  source.path = object2.optString("path");
                  source.apkMd5 = object2.optString("apkMd5");
                } else if (source.type == 300) {
                  source.altPath = object2.optString("path");
                } else if (source.type == 400) {
                  source.altPath = object2.optString("path");
                }

                source.pkg = object2.optString("pkg");
                source.priority = object2.optInt("priority");
                source.param = object2.optString("param");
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
