/*
 * Gathers app, SDK and device details for the request with actionId 20000 into biz, then lets
 * BaseRequest.toJson serialize it. Most values are copied straight from SdkInfo. firstActive is
 * read from PrefsStore, and the OS name and SDK version string are literals.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoRequest extends BaseRequest {
    public AppInfoRequest() {
        this.actionId = 20000;
    }

    @Override
    public final String toJson() {
        JSONObject biz = new JSONObject();
        try {
            biz.put("appid", SdkInfo.appId);
            biz.put("channel", SdkInfo.channelId);
            biz.put("appName:", SdkInfo.appSignature);
            biz.put("appVersinoCode:", SdkInfo.appVersionCode);
            biz.put("appVersionName:", SdkInfo.appVersionName);
            biz.put("targetSdkVersion:", SdkInfo.targetSdkVersion);
            biz.put("applicationId:", SdkInfo.packageName);
            biz.put("os", "Android");
            biz.put("sdkVersion", "2.2.2f");
            biz.put("lang", SdkInfo.locale);
            // An empty imei is sent as the literal "123456", so that field is never empty. The
            // other SdkInfo values go in as they are, and any null among them drops its key,
            // because JSONObject.put removes a key when given null.
            biz.put("imei", TextUtils.isEmpty(SdkInfo.imei) ? "123456" : SdkInfo.imei);
            biz.put("imsi", SdkInfo.imsi);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("oaid", SdkInfo.oaid);
            biz.put("aaid", SdkInfo.aaid);
            biz.put("operator", SdkInfo.networkOperator);
            biz.put("netType", SdkInfo.networkType);
            biz.put("cpu", SdkInfo.cpuAbi);
            biz.put("brand", SdkInfo.boardName);
            biz.put("manufacturer", SdkInfo.manufacturer);
            biz.put("phoneModel", SdkInfo.deviceModel);
            biz.put("osVersion", SdkInfo.osVersion);
            biz.put("osVersionInt", SdkInfo.sdkInt);
            biz.put("resolution", SdkInfo.screenResolution);
            //首次激活时间
            biz.put("firstActive", PrefsStore.getInstance().getFirstActive(SdkInfo.getActivity()));
            //userId
            biz.put("userId", SdkInfo.sessionId);
            // biz is set only when every put succeeds; a JSONException skips this assignment,
            // and super.toJson then works with whatever biz already held.
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toJson();
    }
}
