/*
 * Asks the server about two named conditions, "NUMERIC_CALCULATE" and "HONGBAO_SPEED", and sends
 * them with device, package, version and session identifiers. The body goes into biz, and
 * BaseRequest.toJson signs and wraps it.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConditionQueryRequest extends BaseRequest {
    public ConditionQueryRequest() {
        actionId = 90004;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            JSONArray ja = new JSONArray();
            ja.put("NUMERIC_CALCULATE");
            ja.put("HONGBAO_SPEED");
            jo.put("conditions", ja);
            jo.put("appid", SdkInfo.appId);
            jo.put("channel", SdkInfo.channelId);
            // Unlike AdPositionLogRequest, the IMEI is sent as is with no fallback; org.json
            // removes a key put with a null value, so a null IMEI leaves "imei" out.
            jo.put("imei", SdkInfo.imei);
            jo.put("imsi", SdkInfo.imsi);
            jo.put("androidId", SdkInfo.androidId);
            jo.put("pkg", SdkInfo.packageName);
            jo.put("version", SdkInfo.appVersionName);
            jo.put("openId", SdkInfo.weixinOpenId);
            jo.put("userid", SdkInfo.sessionId);
            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toJson();
    }
}
