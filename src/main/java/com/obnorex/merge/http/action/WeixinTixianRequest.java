/*
 * Builds an encrypted, signed request with actionId 90006. toJson collects SdkInfo values and the
 * caller-set waKey into a plain biz, AES-encrypts its text with the channel key, and sends appid,
 * ciphertext, nonce and signature in its place. Callers set waKey before toJson.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.DeviceInfo;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeixinTixianRequest extends BaseRequest {
    public String waKey;
    private String nonce;
    private String dataSign;

    public WeixinTixianRequest() {
        this.actionId = 90006;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appid", SdkInfo.appId);
            jo.put("channel", SdkInfo.channelId);
            jo.put("imei", SdkInfo.imei);
            jo.put("imsi", SdkInfo.imsi);
            jo.put("androidId", SdkInfo.androidId);
            jo.put("pkg", SdkInfo.packageName);
            jo.put("version", SdkInfo.appVersionName);
            jo.put("openId", SdkInfo.weixinOpenId);
            jo.put("userid", SdkInfo.sessionId);
            jo.put("waKey", waKey);
            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json = new JSONObject();

        try {
            // A new UUID nonce is made on every call, and it has to exist before the sign is
            // computed, since the sign covers it.
            nonce = UUID.randomUUID().toString();
            json.put("actionId", actionId);
            if (biz != null) {
                LogInfo.debug("data:" + biz.toString());
                String data = AesUtil.encryptAes(DeviceInfo.getChannelKey(), biz.toString());
                // The sign is the upper-case MD5 of the ciphertext followed by the nonce; for data
                // "abc" and nonce "n1", the text hashed is "abcn1".
                dataSign = Md5Util.md5Upper(data + nonce);
                JSONObject bizJson = new JSONObject();
                bizJson.put("appid", SdkInfo.appId);
                bizJson.put("data", data);
                bizJson.put("noncestr", nonce);
                bizJson.put("sign", dataSign);
                // The biz field still holds the unencrypted object; only this envelope carries the
                // encrypted one.
                json.put("biz", bizJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
