/*
 * Reports a reward video count under actionId 91000 with an encrypted payload. toJson builds a
 * plain biz from SdkInfo values, rewardVideoCount and a timestamp, then sends a single "data"
 * string in its place. Callers set rewardVideoCount before calling toJson.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.UuidUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardVideoCountRequest extends BaseRequest {
  public int rewardVideoCount;
  private String nonce;
  public RewardVideoCountRequest() {
    actionId = 91000;
  }

  @Override
  public final String toJson() {
    String body = null;
    JSONObject object = new JSONObject();
    try {
      object.put("appid", SdkInfo.appId);
      object.put("channel",SdkInfo.channelId);
      object.put("imei", SdkInfo.imei);
      object.put("imsi", SdkInfo.imsi);
      object.put("androidId", SdkInfo.androidId);

      object.put("pkg", SdkInfo.packageName);
      object.put("version", SdkInfo.appVersionName);
      object.put("openId", SdkInfo.weixinOpenId);
      object.put("userid", SdkInfo.sessionId);
      object.put("ct", rewardVideoCount);
      // ts is taken anew on each call, so two calls never build the same payload.
      object.put("ts", System.currentTimeMillis());
      biz = object;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    JSONObject root = new JSONObject();
    try {
      nonce = UUID.randomUUID().toString();
      root.put("actionId", actionId);

      if (biz != null) {
        LogInfo.info("data:" + biz.toString());
        // A fresh random key is made on every call and used once to AES-encrypt the biz text.
        String aesKey = UuidUtil.randomToken();
        body = AesUtil.encryptAes(aesKey, biz.toString());

        object = new JSONObject();

        // the AES key is sent RSA-encrypted in front of the encrypted payload
        aesKey = UuidUtil.encodeUuidSegments(aesKey);
        aesKey = RsaCipher.encrypt(aesKey);
        // The RSA-encrypted key and the AES ciphertext are joined directly, with no separator,
        // into one string.
        aesKey = aesKey + body;
        object.put("data", aesKey);
        root.put("biz", object);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      // Other failures, such as from the cipher helpers, are only printed; root.put("biz") is the
      // last step, so biz appears only when every step succeeded, otherwise just actionId is sent.
      e.printStackTrace();
    }

    return root.toString();
  }
}
