/*
 * Reports elapsed play time. toJson puts identifiers, the splash time held by the AdManager
 * singleton and currentGameTime into a biz object and wraps it with actionId. The result is
 * returned unsigned and unencrypted.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameTimeRequest extends BaseRequest {
    public int currentGameTime = 0;

    public GameTimeRequest() {
        this.actionId = 71002;
    }

    @Override
    public final String toJson() {
        JSONObject object = new JSONObject();

        try {
            JSONObject bizJson = new JSONObject();
            bizJson.put("appid", SdkInfo.appId);
            bizJson.put("channel", SdkInfo.channelId);
            bizJson.put("imei", SdkInfo.imei);
            bizJson.put("imsi", SdkInfo.imsi);
            bizJson.put("androidId", SdkInfo.androidId);
            bizJson.put("gameStartTime", AdManager.getInstance().splashTime);
            bizJson.put("currentGameTime", this.currentGameTime);
            object.put("biz", bizJson);
            object.put("actionId", this.actionId);
            // Here the inherited biz field holds the whole envelope rather than just the body, and
            // its text is returned directly without going through BaseRequest.toJson.
            this.biz = object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this.biz.toString();
    }
}
