/*
 * Builds the payment request, action 83000, whose appid, userId and amount are encrypted into a
 * single data field under biz.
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
 * 支付请求
 */
public final class PaymentRequest extends BaseRequest {

    /**
     * userId
     */
    public String userId;

    /**
     * 支付金额
     */
    public float amount;

    public PaymentRequest() {
        actionId = 83000;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("appid", SdkInfo.appId);
            obj.put("userId", userId);
            // amount is a float widened to double: 9.5f is sent as 9.5, while 0.1f is sent as
            // 0.10000000149011612.
            obj.put("amount", amount);
            this.biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionId", this.actionId);
            if (this.biz != null) {
                LogInfo.info("data:" + this.biz.toString());
                // A new random token is the AES key each call; the RSA-encrypted encoded token
                // precedes the AES ciphertext in one string with no separator.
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
