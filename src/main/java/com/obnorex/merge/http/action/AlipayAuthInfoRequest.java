/*
 * Builds the action 53004 request, whose biz object holds only the app id, and then lets
 * BaseRequest.toJson serialize it.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlipayAuthInfoRequest extends BaseRequest {
  public AlipayAuthInfoRequest() {
    actionId = 53004;
  }

  @Override
  public final String toJson() {
    JSONObject object = new JSONObject();
    try {
      object.put("appid", SdkInfo.appId);
      // biz is assigned only after the put succeeds.
      biz = object;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return super.toJson();
  }
}
