/*
 * Builds the request body for action 53002, carrying the WeChat user id stored in PrefsStore for
 * the current activity as biz; the base class's toJson then produces the final string.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeChatUserIdRequest extends BaseRequest {
  public WeChatUserIdRequest() {
    actionId = 53002;
  }

  @Override
  public final String toJson() {
    JSONObject object = new JSONObject();
    try {
      object.put("weChatUserId", PrefsStore.getInstance().getWechatUserid(SdkInfo.getActivity()));
      biz = object;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return super.toJson();
  }
}
