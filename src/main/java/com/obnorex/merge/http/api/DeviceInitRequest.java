/*
 * Builds the device initialisation request, action 81000, from device and app values held in
 * SdkInfo plus an optional invite code, then leaves the envelope to BaseRequest.toJson.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备初始化请求
 */
public final class DeviceInitRequest extends BaseRequest {

    /**
     * 上级用户的邀请码
     */
    public String code;

    public DeviceInitRequest() {
        actionId = 81000;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("appid", SdkInfo.appId);
            obj.put("channel", SdkInfo.channelId);
            String imei = SdkInfo.imei;
            // An empty or null IMEI is replaced by a fixed value, so the imei field is never
            // blank.
            if (TextUtils.isEmpty(imei)) {
                imei = "123456";
            }
            obj.put("imei", imei);
            obj.put("imsi", SdkInfo.imsi);
            // Null imsi or androidId drops that key, as org.json's put removes a name mapped to
            // null.
            obj.put("androidId", SdkInfo.androidId);
            obj.put("pkg", SdkInfo.packageName);
            obj.put("version", SdkInfo.appVersionName);
            // code is added only when non-empty, so requests without an inviter omit it.
            if (!TextUtils.isEmpty(code)) {
                obj.put("code", code);
            }
            // userId comes from SdkInfo.userTag, not from a field of this request.
            obj.put("userId", SdkInfo.userTag);
            this.biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toJson();
    }
}
