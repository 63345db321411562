/*
 * Builds the cash-report request, action 82006, carrying appid, userId, a count and a cash amount,
 * encrypted into a single data field.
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
 * 现金上报请求
 */
public final class CashRewardRequest extends BaseRequest {

    /**
     * 用户id
     */
    public String userId;

    /**
     * 次数
     */
    public int count;

    /**
     * 现金
     */
    public float cash;

    public CashRewardRequest() {
        actionId = 82006;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("appid", SdkInfo.appId);
            obj.put("userId", userId);
            obj.put("count", count);
            // cash is a float widened to double, so 3.25f is sent exactly but 0.1f is sent as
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
                // A per-call token keys AES; its UuidUtil-encoded form is RSA-encrypted and joined
                // in front of the AES ciphertext as data.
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
