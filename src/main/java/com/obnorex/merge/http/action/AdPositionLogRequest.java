/*
 * Serializes accumulated ad statistics into a signed report. toJson fills device and session
 * fields from SdkInfo, appends one array of per-source counts and one of per-position counts, and
 * stores the result in the inherited biz field. It then hands over to BaseRequest.toJson, which
 * adds the nonce and the MD5 sign. Callers set the two lists before calling toJson; a null list
 * yields an empty array rather than an omitted key.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.c.AdPositionStat;
import com.obnorex.merge.c.AdSourceStat;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdPositionLogRequest extends BaseRequest {
    /**
     * Per-source counters; each entry becomes one element of "unitLogs", with fillCount sent under
     * the key "matcheds".
     */
    public ArrayList<AdSourceStat> adLogs;
    public ArrayList<AdPositionStat> posLogs;

    public AdPositionLogRequest() {
        this.actionId = 20002;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appid", SdkInfo.appId);
            jo.put("channel", SdkInfo.channelId);
            // An empty or null IMEI is replaced with the literal "123456", so the "imei" key is
            // always present with a non-empty value.
            String imei = !TextUtils.isEmpty(SdkInfo.imei) ? SdkInfo.imei : "123456";
            jo.put("imei", imei);
            jo.put("imsi", SdkInfo.imsi);
            jo.put("androidId", SdkInfo.androidId);
            jo.put("userId", SdkInfo.sessionId);

            jo.put("unitLogs", buildUnitLogs());
            jo.put("posLogs", buildPosLogs());

            // biz must be assigned before super.toJson runs, because the base class signs whatever
            // biz holds; if a put above throws, biz keeps its previous value, which is null on a
            // fresh request.
            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toJson();
    }

    private JSONArray buildUnitLogs() {
        JSONArray ja = new JSONArray();
        if (adLogs != null) {
            for (int i = 0; i < adLogs.size(); i++) {
                try {
                    JSONObject jo2 = new JSONObject();
                    jo2.put("adSid", adLogs.get(i).sourceName);
                    jo2.put("reqs", adLogs.get(i).requestCount);
                    jo2.put("matcheds", adLogs.get(i).fillCount);
                    jo2.put("impressions", adLogs.get(i).showCount);
                    jo2.put("clicks", adLogs.get(i).clickCount);
                    ja.put(jo2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ja;
    }

    private JSONArray buildPosLogs() {
        JSONArray ja = new JSONArray();
        if (posLogs != null) {
            for (int i = 0; i < posLogs.size(); i++) {
                try {
                    JSONObject jo2 = new JSONObject();
                    jo2.put("name", posLogs.get(i).positionName);
                    jo2.put("adSid", posLogs.get(i).sourceName);
                    jo2.put("impressions", posLogs.get(i).showCount);
                    jo2.put("clicks", posLogs.get(i).clickCount);
                    ja.put(jo2);
                } catch (JSONException e) {
                    // Same per-entry handling as the source counters: a throwing entry is dropped
                    // and the loop continues with the next position.
                    e.printStackTrace();
                }
            }
        }
        return ja;
    }

}
