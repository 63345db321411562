/*
 * Builds the body for the device request with actionId 93004, where the device fields are never
 * sent in clear text. toJson first gathers the project, channel, device ids and session user id
 * into biz. It then encrypts that JSON text with AES under a fresh random token and
 * RSA-encrypts an encoding of that token. The two results are joined and sent as biz.data beside a
 * plain actionId.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.UuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息请求，biz数据加密后发送。
 */
public final class EncryptedDeviceRequest extends BaseRequest {
    /**
     * 设置actionId
     */
    public EncryptedDeviceRequest() {
        this.actionId = 93004;
    }

    /**
     * 组装请求json：biz数据经AES加密，密钥经RSA加密后拼接在密文前。
     * @return
     */
    @Override
    public final String toJson() {
        JSONObject biz = new JSONObject();
        try {
            //biz只是组装数据部分。不含action
            biz.put("projectId", SdkInfo.appId);
            biz.put("channel", SdkInfo.channelId);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("imei", SdkInfo.imei);
            biz.put("oaid", SdkInfo.oaid);
            biz.put("userId", SdkInfo.sessionId);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionId", actionId);
            // If biz is null, the body carries only actionId. Any exception from the key or
            // cipher steps is printed and also leaves biz out, because biz is attached last.
            if (this.biz != null) {
                LogInfo.info("data:" + this.biz.toString());
                String key = UuidUtil.randomToken();
                String data = AesUtil.encryptAes(key, this.biz.toString());
                JSONObject obj = new JSONObject();
                //RSA加密后的密钥拼接在AES密文前
                obj.put("data", RsaCipher.encrypt(UuidUtil.encodeUuidSegments(key)) + data);
                jsonObject.put("biz", obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
