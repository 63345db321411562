/*
 * Builds the request with actionId 90008: biz gets app, device and user values from SdkInfo, and
 * super.toJson produces the final text.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class TixianHistoryRequest extends BaseRequest {
    public TixianHistoryRequest() {
        this.actionId = 90008;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appid", SdkInfo.appId);
            jo.put("channel", SdkInfo.channelId);
            jo.put("imei", SdkInfo.imei);
            jo.put("imsi", SdkInfo.imsi);
            jo.put("androidId", SdkInfo.androidId);
            jo.put("pkg", SdkInfo.packageName);
            jo.put("version", SdkInfo.appVersionName);
            // The key is the lowercase "openid" and carries SdkInfo.weixinOpenId; a null value
            // drops the key, as org.json's put removes a name mapped to null.
            jo.put("openid", SdkInfo.weixinOpenId);
            jo.put("userid", SdkInfo.sessionId);
            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toJson();
    }
}
