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
            JSONObject object1 = new JSONObject();
            object1.put("appid", SdkInfo.appId);
            object1.put("channel", SdkInfo.channelId);
            object1.put("imei", SdkInfo.imei);
            object1.put("imsi", SdkInfo.imsi);
            object1.put("androidId", SdkInfo.androidId);
            object1.put("gameStartTime", AdManager.getInstance().splashTime);
            object1.put("currentGameTime", this.currentGameTime);
            object.put("biz", object1);
            object.put("actionId", this.actionId);
            this.biz = object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this.biz.toString();
    }
}
