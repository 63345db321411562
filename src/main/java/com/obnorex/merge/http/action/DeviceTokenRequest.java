/*
 * Builds the action 94000 request. Its biz holds the app id, the android id, the imei, the fixed
 * type 2, the package name, the oaid and the session id as userId, plus rdid and deviceToken when
 * the caller set them.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报广告id.
 */

public final class DeviceTokenRequest extends BaseRequest {

  public String rdId;
  public String deviceToken;
  public DeviceTokenRequest() {
    actionId = 94000;
  }

  @Override
  public final String toJson() {
    JSONObject object = new JSONObject();
    try {
      object.put("projectId", SdkInfo.appId);
      object.put("androidId", SdkInfo.androidId);
      // A null or empty imei is replaced by the fixed "123456", so the field is never empty.
      object.put("imei", !TextUtils.isEmpty(SdkInfo.imei)? SdkInfo.imei : "123456");
      object.put("type", 2);
      object.put("bundleid", SdkInfo.packageName);
      object.put("oaid", SdkInfo.oaid);
      object.put("userId", SdkInfo.sessionId);
      // rdId and deviceToken must be set before toJson runs; either one left empty is omitted from
      // biz.
      if (!TextUtils.isEmpty(rdId)) {
        object.put("rdid", rdId);
      }

      if (!TextUtils.isEmpty(deviceToken)) {
        object.put("deviceToken", deviceToken);
      }

      biz = object;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return super.toJson();
  }
}
