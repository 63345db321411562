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
            JSONObject object1 = new JSONObject();
            object1.put("appid", SdkInfo.appId);
            object1.put("channel", SdkInfo.channelId);
            object1.put("imei", SdkInfo.imei);
            object1.put("imsi", SdkInfo.imsi);
            object1.put("androidId", SdkInfo.androidId);
            object1.put("levelId", this.levelId);
            object1.put("clearanceTime", this.clearanceTime);
            object1.put("type", this.type);
            object.put("biz", object1);
            object.put("actionId", this.actionId);
            this.biz = object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this.biz.toString();
    }
}
