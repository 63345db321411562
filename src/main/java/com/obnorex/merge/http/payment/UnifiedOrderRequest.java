/*
 * Builds the signed request that creates a payment order. It combines the public fields, which the
 * caller fills before toJson, with the app, channel, session and user identity from SdkInfo. Each
 * body field is repeated in a sorted map whose SignUtil digest is added as sign.
 */
package com.obnorex.merge.http.payment;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnifiedOrderRequest extends BaseRequest {
    /**
     * amount and payType are ints, so an unset value is sent and signed as 0 rather than skipped.
     */
    public int amount;
    public String callbackUrl;
    public String customInfo;
    public String customTradeNo;
    public String desc;
    public String payName;
    public int payType;

    public UnifiedOrderRequest() {
        url = "https://pay.example/payment/unifiedOrder";
    }

    @Override
    public final String toJson() {
        JSONObject source = new JSONObject();
        try {
            source.put("projectId", SdkInfo.appId);
            source.put("channel", SdkInfo.channelId);
            source.put("platform", "android");
            source.put("userId", SdkInfo.sessionId);
            source.put("channelUserId", SdkInfo.userCode);
            source.put("payType", this.payType);
            source.put("payName", this.payName);
            source.put("amount", this.amount);
            source.put("desc", this.desc);
            source.put("customTradeNo", this.customTradeNo);
            source.put("customInfo", this.customInfo);
            source.put("callbackUrl", this.callbackUrl);
            // Key order in the sign string is amount, callbackUrl, channel, channelUserId,
            // customInfo, customTradeNo, desc, payName, payType, platform, projectId, userId,
            // since String ordering puts uppercase before lowercase and a prefix first.
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("projectId", SdkInfo.appId);
            signParams.put("channel", SdkInfo.channelId);
            signParams.put("platform", "android");
            signParams.put("userId", SdkInfo.sessionId);
            signParams.put("channelUserId", SdkInfo.userCode);
            signParams.put("payType", this.payType);
            signParams.put("payName", this.payName);
            signParams.put("amount", this.amount);
            signParams.put("desc", this.desc);
            signParams.put("customTradeNo", this.customTradeNo);
            signParams.put("customInfo", this.customInfo);
            signParams.put("callbackUrl", this.callbackUrl);
            source.put("sign", SignUtil.sign(signParams));
            biz = source;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogInfo.error("send pay msg");
        // A JSONException leaves biz at its earlier value; when that is null the partly built,
        // unsigned source is returned.
        if (this.biz != null) {
            return this.biz.toString();
        }
        return source.toString();
    }
}
