/*
 * Reports per-user metrics in an encrypted envelope instead of the signed one from BaseRequest.
 * Callers set the public metric fields, and toJson sends device and session identifiers along with
 * each metric that is positive. The JSON is then encrypted with a fresh random AES key, and the
 * RSA-encrypted, encoded key is placed in front of the ciphertext. The result carries only
 * actionId and a biz object holding "data", with no nonce or sign.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.UuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataStatRequest extends BaseRequest {
    public int hongbaoCoin;
    public double videoEcpm;
    public double plaqueEcpm;
    public int adsClick;
    public float arpu;
    public int txNum;
    public float txAmount;
    public int gameTime;
    public double messageEcpm;
    public double halfPlaqueEcpm;
    public int ipu;

    public DataStatRequest() {
        this.actionId = 93000;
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
            jo.put("trackingKey", SdkInfo.reyunKey);
            jo.put("userId", SdkInfo.sessionId);

            // Zero and negative values are omitted, so an unset field (default 0) is never sent;
            // with only adsClick = 3 set, the body holds the identifiers plus "adsClick":3.
            if (hongbaoCoin > 0) {
                jo.put("hongbaoCoin", hongbaoCoin);
            }
            if (videoEcpm > 0) {
                jo.put("videoEcpm", videoEcpm);
            }
            if (plaqueEcpm > 0) {
                jo.put("plaqueEcpm", plaqueEcpm);
            }
            if (adsClick > 0) {
                jo.put("adsClick", adsClick);
            }
            if (arpu > 0) {
                jo.put("arpu", arpu);
            }
            if (txNum > 0) {
                jo.put("txNum", txNum);
            }
            if (txAmount > 0) {
                jo.put("txAmount", txAmount);
            }
            if (gameTime > 0) {
                jo.put("gameTime", gameTime);
            }
            if (messageEcpm > 0) {
                jo.put("messageEcpm", messageEcpm);
            }
            if (halfPlaqueEcpm > 0) {
                jo.put("halfPlaqueEcpm", halfPlaqueEcpm);
            }
            if (ipu > 0) {
                jo.put("ipu", ipu);
            }

            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jo2 = new JSONObject();
        try {
            jo2.put("actionId", actionId);
            if (null != biz) {
                LogInfo.info("data:" + biz.toString());
                // A new key is generated on every call, so two serializations of the same request
                // give different ciphertext.
                String aesKey = UuidUtil.randomToken();
                String data = AesUtil.encryptAes(aesKey, biz.toString());
                JSONObject jo3 = new JSONObject();
                // The RSA-encrypted key and the AES ciphertext are joined with no separator, RSA
                // part first.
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
