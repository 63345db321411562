/*
 * Uploads per-item counters for recommendation modules. toJson sends app, channel, platform and
 * version plus one array entry per RecommendLog and stores the result in biz. It then defers to
 * BaseRequest.toJson for the nonce and the MD5 sign.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.c.RecommendLog;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ModuleLogRequest extends BaseRequest {
    public ArrayList<RecommendLog> logs;

    public ModuleLogRequest() {
        actionId = 61002;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appid", SdkInfo.appId);
            jo.put("channel", SdkInfo.channelId);
            jo.put("platform", "Android");
            jo.put("version", SdkInfo.appVersionName);
            // The "openid" key carries the IMEI value from SdkInfo.
            jo.put("openid", SdkInfo.imei);

            // A null logs list still produces an empty "logs" array, so the key is always present.
            jo.put("logs", buildLogs());

            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toJson();
    }

    private JSONArray buildLogs() {
        JSONArray ja = new JSONArray();
        if (logs != null) {
            for (int i = 0; i < logs.size(); i++) {
                try {
                    JSONObject jo2 = new JSONObject();
                    jo2.put("moduleId", logs.get(i).moduleId);
                    jo2.put("itemId", logs.get(i).itemId);
                    jo2.put("views", logs.get(i).views);
                    jo2.put("clicks", logs.get(i).clicks);
                    jo2.put("impressions", logs.get(i).impressions);
                    ja.put(jo2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ja;
    }

}
