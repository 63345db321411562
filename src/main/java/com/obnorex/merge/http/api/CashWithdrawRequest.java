/*
 * Builds the withdrawal request, action 82004, whose appid, userId and cash amount are encrypted
 * into a single data field.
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
 * 提现请求
 */
public final class CashWithdrawRequest extends BaseRequest {

    /**
     * userId
     */
    public String userId;

    /**
     * 提现金额
     */
    public float cash;

    public CashWithdrawRequest() {
        actionId = 82004;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("appid", SdkInfo.appId);
            obj.put("userId", userId);
            // The float is widened to double when stored: 2.5f stays 2.5, while 0.1f goes out as
            // 0.10000000149011612.
            obj.put("cash", cash);
            this.biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionId", this.actionId);
            if (this.biz != null) {
                LogInfo.info("data:" + this.biz.toString());
                // Each call makes a new token as the AES key; its encoded form is RSA-encrypted
                // and placed directly before the AES ciphertext in the same string.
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
