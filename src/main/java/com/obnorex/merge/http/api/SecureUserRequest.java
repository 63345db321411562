/*
 * Builds the user request for action 81008, encrypting its appid and userId before sending.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.UuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户请求（加密传输）
 */
public final class SecureUserRequest extends BaseRequest {
    public String userId;

    public SecureUserRequest() {
        actionId = 81008;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("appid", SdkInfo.appId);
            obj.put("userId", userId);
            this.biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionId", this.actionId);
            if (this.biz != null) {
                // Logs the biz JSON before it is encrypted.
                LogInfo.info("data:" + this.biz.toString());
                // A fresh token per call is the AES key for biz; that token, after
                // UuidUtil.encodeUuidSegments, is RSA-encrypted and written directly in front of
                // the AES output, forming one data string with no separator.
                String uuid = UuidUtil.randomToken();
                String sendData = AesUtil.encryptAes(uuid, this.biz.toString());
                JSONObject json = new JSONObject();
                json.put("data", RsaCipher.encrypt(UuidUtil.encodeUuidSegments(uuid)) + sendData);
                jsonObject.put("biz", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
