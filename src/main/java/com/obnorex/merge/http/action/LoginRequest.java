/*
 * Fills biz for the request with actionId 90000 from SdkInfo app and device values plus an
 * optional code set by the caller, then defers to BaseRequest.toJson for the final text.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginRequest extends BaseRequest{
    public String code;

    public LoginRequest(){
        this.actionId = 90000;
    }

    @Override
    public final String toJson() {
        JSONObject biz = new JSONObject();
        try{
            biz.put("appid", SdkInfo.appId);
            biz.put("channel", SdkInfo.channelId);
            // Here imei is always the fixed literal, whatever SdkInfo.imei holds.
            biz.put("imei", "123456");
            biz.put("imsi", SdkInfo.imsi);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("pkg", SdkInfo.packageName);
            biz.put("version", SdkInfo.appVersionName);
            //code为空时不传
            if (!TextUtils.isEmpty(code)) {
                biz.put("code", code);
            }
            this.biz = biz;
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toJson();
    }
}
