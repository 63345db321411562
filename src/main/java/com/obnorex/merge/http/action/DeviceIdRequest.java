/*
 * Builds the request body for action 53006. It puts the app id and the device identifiers from
 * SdkInfo into a JSON object, stores that object as the inherited biz, and lets the base class
 * serialise the envelope.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceIdRequest extends BaseRequest {
  public DeviceIdRequest() {
    actionId = 53006;
  }

  @Override
  public final String toJson() {
    JSONObject object = new JSONObject();
    try {
      object.put("appid", SdkInfo.appId);
      object.put("imei", SdkInfo.imei);
      object.put("imsi", SdkInfo.imsi);
      object.put("androidId", SdkInfo.androidId);

      biz = object;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return super.toJson();
  }
}
