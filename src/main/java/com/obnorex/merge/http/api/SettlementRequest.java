/*
 * Builds the settlement report, action 82000: appid, userId, effective student count, contribution
 * value and cash are collected into biz and sent encrypted.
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
 * 提现结算上报接口
 */
public final class SettlementRequest extends BaseRequest {

    /**
     * 用户id
     */
    public String userId;

    /**
     * 有效学生数
     */
    public int effectiveStudent;

    /**
     * 贡献值
     */
    public int contributionValue;

    /**
     * 提现金额
     */
    public float cash;

    public SettlementRequest() {
        actionId = 82000;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("appid", SdkInfo.appId);
            obj.put("userId", userId);
            // Both counters are ints and go out as JSON integers; cash is a float widened to
            // double, so 1.5f stays 1.5 but 0.1f becomes 0.10000000149011612.
            obj.put("effectiveStudent", effectiveStudent);
            obj.put("contributionValue", contributionValue);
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
                // A per-call random token keys the AES step; the token is encoded by UuidUtil,
                // RSA-encrypted, and concatenated in front of the AES output as the data value.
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
