/*
 * Fills biz for the device registration request with actionId 94012 and hands serialization to
 * BaseRequest.toJson.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceRegisterRequest extends BaseRequest{

    public String did;

    public DeviceRegisterRequest() {
        this.actionId = 94012;
    }

    @Override
    public final String toJson() {
        JSONObject biz = new JSONObject();
        try{
            biz.put("userId", SdkInfo.sessionId);
            biz.put("projectId", SdkInfo.appId);
            biz.put("deviceId", SdkInfo.androidId);
            // An empty imei is replaced by the fixed literal "123456", so the key is always
            // present.
            biz.put("imei", TextUtils.isEmpty(SdkInfo.imei) ? "123456" : SdkInfo.imei);
            //平台类型，Android为2
            biz.put("type", 2);
            biz.put("pkg", SdkInfo.packageName);
            biz.put("oaid", SdkInfo.oaid);
            // did is optional and set by the caller; an empty or null value omits the key.
            if (!TextUtils.isEmpty(did)) {
                biz.put("did", did);
            }
            this.biz = biz;
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toJson();
    }
}
