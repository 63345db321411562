/*
 * Parses the submit-condition reply. On code 200, the biz.data string is decrypted the same way as
 * the condition reply: the RSA-decrypted key comes from the first 172 characters, then AES is
 * applied to the rest. The decrypted result is only logged, and nothing is stored.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.UuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitConditionHandler extends BaseResponse {
  @Override
  public final void parseBody(String body) {
    if(TextUtils.isEmpty(body)) {
      return;
    }

    try {
      JSONObject object = new JSONObject(body);
      actionId = object.optInt("actionId");
      code = object.optInt("code");
      msg = object.optString("msg");
      if(code == 200) {
        JSONObject biz = object.optJSONObject("biz");
        if (biz == null) {
          return;
        }

        String data = biz.optString("data");
        data = decryptData(data);
        LogInfo.info("submit condition:" + data);
        TextUtils.isEmpty(data);
      }
    } catch (JSONException e) {
      // malformed response is ignored
    }
  }

  // The first 172 characters hold the RSA-encrypted AES key, the rest is the AES payload.
  private static String decryptData(String data) {
    // Returns null for empty input or when any decryption step throws, in which case the log above
    // shows null.
    if (TextUtils.isEmpty(data)) {
      return null;
    }
    String aesKey = data.substring(0, 172);
    String aesData = data.substring(172);
    try{
      aesKey = RsaCipher.decrypt(aesKey);
      // The RSA output is passed through decodeUuidSegments before it is used as the AES key.
      aesKey = UuidUtil.decodeUuidSegments(aesKey);
      return AesUtil.decryptAes(aesKey, aesData);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
