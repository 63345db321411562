/*
 * Parses the login reply. On code 200, the openid, access_token and userid from biz are kept in
 * public fields. The openid and userid are also written to SdkInfo and PrefsStore, so later code
 * can read them.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginHandler extends BaseResponse {

  public String openId;
  public String accessToken;
  public String userId;
  @Override
  public final void parseBody(String body) {
    if(TextUtils.isEmpty(body)) {
      return;
    }

    try {
      JSONObject jsonObj = new JSONObject(body);
      actionId = jsonObj.optInt("actionId");
      code = jsonObj.optInt("code");
      msg = jsonObj.optString("msg");
      if(code == 200) {
        JSONObject biz = jsonObj.optJSONObject("biz");
        if(biz == null) {
          return;
        }

        openId = biz.optString("openid");
        // An empty openid keeps the previously stored one, whereas userId below has no such check
        // and is stored and used as sessionId even when empty.
        if (!TextUtils.isEmpty(openId)) {
          SdkInfo.weixinOpenId = openId;
          PrefsStore.getInstance().setWeixinOpenid(SdkInfo.getActivity(), openId);
        }

        accessToken = biz.optString("access_token");
        userId = biz.optString("userid");
        LogInfo.error("server userId:" + userId);
        PrefsStore.getInstance().setWeixinUserid(SdkInfo.getActivity(), userId);
        SdkInfo.sessionId = userId;
      }
    } catch (JSONException e) {
      // malformed response is ignored
    }
  }

  /**
   * Returns the msg from the last parsed body; optString gives an empty string when the key is
   * absent.
   */
  public final String getMessage() {
    return msg;
  }
}
