/*
 * Builds the body for the game and ad statistics request with actionId 93006. Callers set the
 * public counters before calling toJson. toJson always sends the project, channel, device ids,
 * trackingKey and session user id, then adds each counter only when it is above zero. The finished
 * JSON is encrypted the same way as the device request: AES over the text with a fresh random
 * token, the RSA-encrypted token encoding placed in front, and the result sent as biz.data next to
 * a clear actionId.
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
 * 游戏和广告统计请求，biz数据加密后发送。
 */
public final class GameStatsRequest extends BaseRequest {
    /**
     * 设置actionId
     */
    public GameStatsRequest() {
        this.actionId = 93006;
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
            //必传
            biz.put("projectId", SdkInfo.appId);
            biz.put("channel", SdkInfo.channelId);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("imei", SdkInfo.imei);
            biz.put("oaid", SdkInfo.oaid);
            biz.put("trackingKey", SdkInfo.reyunKey);
            biz.put("userId", SdkInfo.sessionId);
            //广告相关信息 拥有才传递不限制每次必须传递的
            if (halfPlaqueShowNum > 0) biz.put("halfPlaqueShowNum", halfPlaqueShowNum);
            if (halfPlaqueEcpm > 0) biz.put("halfPlaqueEcpm", halfPlaqueEcpm);
            if (messageShowNum > 0) biz.put("messageShowNum", messageShowNum);
            if (messageEcpm > 0) biz.put("messageEcpm", messageEcpm);
            if (hongbaoCoin > 0) biz.put("hongbaoCoin", hongbaoCoin);
            if (videoShowNum > 0) biz.put("videoShowNum", videoShowNum);
            if (plaqueShowNum > 0) biz.put("plaqueShowNum", plaqueShowNum);
            if (videoEcpmNum > 0) biz.put("videoEcpmNum", videoEcpmNum);
            if (plaqueEcpmNum > 0) biz.put("plaqueEcpmNum", plaqueEcpmNum);
            if (videoEcpm > 0) biz.put("videoEcpm", videoEcpm);
            if (plaqueEcpm > 0) biz.put("plaqueEcpm", plaqueEcpm);
            if (adsClick > 0) biz.put("adsClick", adsClick);
            if (ltv > 0) biz.put("ltv", ltv);
            if (txNum > 0) biz.put("txNum", txNum);
            if (txAmount > 0) biz.put("txAmount", txAmount);
            if (gameTime > 0) biz.put("gameTime", gameTime);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionId", actionId);
            // A null biz leaves only actionId in the body. An exception during the key, AES or
            // RSA work is printed and leaves biz out, because biz is attached last.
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

    //总的参数情况
    public int halfPlaqueShowNum;
    public float halfPlaqueEcpm;
    public int messageShowNum;
    public float messageEcpm;
    public int hongbaoCoin;
    public int videoShowNum;
    public int plaqueShowNum;
    public int videoEcpmNum;
    public int plaqueEcpmNum;
    public float videoEcpm;
    public float plaqueEcpm;
    public int adsClick;

    public float ltv;
    public int txNum;
    public float txAmount;
    //游戏时长
    public int gameTime;
    //预留参数，暂未发送
    public int reserveInt1;
    public int reserveInt2;
}
