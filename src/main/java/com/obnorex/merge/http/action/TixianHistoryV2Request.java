/*
 * Builds the request with actionId 91002, whose biz has the same keys and SdkInfo values as
 * TixianHistoryRequest; super.toJson gives the final text.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class TixianHistoryV2Request extends BaseRequest {
    public TixianHistoryV2Request() {
        this.actionId = 91002;
    }

    @Override
    public final String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("appid", SdkInfo.appId);
            object.put("channel", SdkInfo.channelId);
            object.put("imei", SdkInfo.imei);
            object.put("imsi", SdkInfo.imsi);
            object.put("androidId", SdkInfo.androidId);
            object.put("pkg", SdkInfo.packageName);
            object.put("version", SdkInfo.appVersionName);
            object.put("openid", SdkInfo.weixinOpenId);
            object.put("userid", SdkInfo.sessionId);
            // biz is replaced only after every put succeeds; if one throws, the earlier biz,
            // possibly null, is what super.toJson sends.
            biz = object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toJson();
    }
}
