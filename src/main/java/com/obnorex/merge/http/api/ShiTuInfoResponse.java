/*
 * Parses a code-200 reply whose "biz" object holds a "shiTuInfo" object plus a "weChatUserId"
 * string, and spreads the values into process-wide SdkInfo fields and PrefsStore. userId becomes
 * SdkInfo.userTag and is saved, openid goes to SdkInfo.weixinOpenId and is saved, nickName and
 * image are only saved, and expEndTime and createdAt stay in private fields. The whole shiTuInfo
 * object is also kept as text in shiTuJson. Every save passes SdkInfo.getActivity() as the
 * context.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析biz中的shiTuInfo（userId、openid、nickName、image、expEndTime、createdAt），
 * 保存用户信息，并保存weChatUserId。
 */
public final class ShiTuInfoResponse extends BaseResponse {
    private String expEndTime;
    private String createdAt;
    private String userId;
    private String openid;
    private String nickName;
    private String image;
    public String shiTuJson;

    @Override
    public final void parseBody(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            actionId = jsonObject.optInt("actionId");
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            if (code == 200) {
                JSONObject outer = jsonObject.optJSONObject("biz");
                // Without a biz object nothing is saved, and the earlier SdkInfo values and stored
                // values stay as they were.
                if (outer != null) {
                    JSONObject object = outer.optJSONObject("shiTuInfo");
                    // A user without a bound master has no shiTuInfo: its values stay as they
                    // were, and the weChatUserId below is still read.
                    if (object != null) {
                        shiTuJson = object.toString();
                        userId = object.optString("userId");
                        SdkInfo.userTag = userId;
                        PrefsStore.getInstance().setMasterWeixinUserid(SdkInfo.getActivity(), userId);
                        openid = object.optString("openid");
                        SdkInfo.weixinOpenId = openid;
                        PrefsStore.getInstance().setWeixinOpenid(SdkInfo.getActivity(), openid);
                        nickName = object.optString("nickName");
                        PrefsStore.getInstance().setWeixinNickname(SdkInfo.getActivity(), nickName);
                        image = object.optString("image");
                        PrefsStore.getInstance().setWeixinHeadurl(SdkInfo.getActivity(), image);
                        expEndTime = object.optString("expEndTime");
                        createdAt = object.optString("createdAt");
                    }

                    //需要也拿取使用weChatUserId
                    String wechatUserId = outer.optString("weChatUserId");
                    // An empty or missing weChatUserId keeps the previous SdkInfo.sessionId and
                    // stored id and only logs an error; a present one replaces the session id that
                    // later requests send as userId.
                    if (!TextUtils.isEmpty(wechatUserId)) {
                        PrefsStore.getInstance().setWeixinUserid(SdkInfo.getActivity(), wechatUserId);
                        SdkInfo.sessionId = wechatUserId;
                    } else {
                        LogInfo.error("weChat user is null");
                    }

                }

            }
        } catch (JSONException e) {

        }
    }

    public final String getMessage() {
        return msg;
    }
}
