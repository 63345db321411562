/*
 * Sends only device and session identifiers, using the same hybrid encryption as DataStatRequest.
 * A per-call random AES key encrypts the JSON body, and the RSA-encrypted, encoded key is
 * prepended to the ciphertext in biz.data. BaseRequest.toJson is bypassed, so no nonce or sign is
 * sent.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.UuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class EncryptedInfoRequest extends BaseRequest {
    //信息加密主动上报
    public EncryptedInfoRequest() {
        this.actionId = 93008;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("projectId", SdkInfo.appId);
            jo.put("channel", SdkInfo.channelId);
            jo.put("androidId", SdkInfo.androidId);
            jo.put("imei", SdkInfo.imei);
            jo.put("oaid", SdkInfo.oaid);
            jo.put("userId", SdkInfo.sessionId);
            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The envelope is built here rather than in the base class; actionId goes in clear text,
        // and the identifiers travel only in encrypted form.
        JSONObject jo2 = new JSONObject();
        try {
            jo2.put("actionId", actionId);
            if (null != biz){
                LogInfo.info("data:" + biz.toString());
                String aesKey = UuidUtil.randomToken();
                String data = AesUtil.encryptAes(aesKey, biz.toString());
                JSONObject jo3 = new JSONObject();
                jo3.put("data", RsaCipher.encrypt(UuidUtil.encodeUuidSegments(aesKey)) + data);
                jo2.put("biz", jo3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo2.toString();
    }
}
