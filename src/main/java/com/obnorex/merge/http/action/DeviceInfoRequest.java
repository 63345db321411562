/*
 * Builds a request with actionId 97002 whose "biz" object holds the app, channel, device and
 * session identifiers held in SdkInfo; BaseResponse.parse maps the matching 97002 reply to
 * DeviceInfoResponse.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoRequest extends BaseRequest {

    public DeviceInfoRequest() {
        // Set in the constructor so that toJson can write it into the request.
        actionId = 97002;
    }

    @Override
    public final String toJson() {
        JSONObject jsonRequest = new JSONObject();

        try {
            JSONObject bizJson = new JSONObject();
            bizJson.put("projectId", SdkInfo.appId);
            bizJson.put("channel", SdkInfo.channelId);
            bizJson.put("androidId", SdkInfo.androidId);
            bizJson.put("imei", SdkInfo.imei);
            bizJson.put("oaid", SdkInfo.oaid);
            bizJson.put("userId", SdkInfo.sessionId);

            jsonRequest.put("biz", bizJson);
            jsonRequest.put("actionId", actionId);
            // Assigned only after every put has succeeded; on a JSONException, biz keeps
            // whatever it held before.
            this.biz = jsonRequest;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this.biz.toString();
    }

}
