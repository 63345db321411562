/*
 * Reports a level clearance. Callers set levelId, clearanceTime and type, and toJson sends them
 * with app and device identifiers in a plain envelope of actionId and biz, with no nonce or sign.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class LevelClearRequest extends BaseRequest {
    public String levelId;
    public int clearanceTime;
    public int type;

    public LevelClearRequest() {
        this.actionId = 71000;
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
            bizJson.put("levelId", this.levelId);
            bizJson.put("clearanceTime", this.clearanceTime);
            bizJson.put("type", this.type);
            object.put("biz", bizJson);
            object.put("actionId", this.actionId);
            // As in GameTimeRequest, biz is set to the full envelope and its text is returned
            // directly, skipping the signing in BaseRequest.
            this.biz = object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this.biz.toString();
    }
}
