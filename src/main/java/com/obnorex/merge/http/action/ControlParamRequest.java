/*
 * Builds the action 62000 request. Its biz holds the app id, the channel, the fixed platform
 * "Android", the app version name and the imei, and BaseRequest.toJson serializes it.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlParamRequest extends BaseRequest {

    public ControlParamRequest(){
        this.actionId = 62000;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appid", SdkInfo.appId);
            jo.put("channel", SdkInfo.channelId);
            jo.put("platform", "Android");
            jo.put("version", SdkInfo.appVersionName);
            // The openid field is filled from SdkInfo.imei.
            jo.put("openid", SdkInfo.imei);
            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toJson();
    }
}
