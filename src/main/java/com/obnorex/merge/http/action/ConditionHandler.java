/*
 * Handles the condition reply. The biz.data string is decrypted in two stages, RSA for the key and
 * then AES for the payload. The resulting JSON is stored in PrefsStore, and the ipuEcpm threshold
 * parsed from it is written into AdManager.reyunIpuEcpm. When decryption yields nothing, the
 * previously stored condition is read back instead, so AdManager still gets the last known value.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.UuidUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConditionHandler extends BaseResponse {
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
        data = decryptCondition(data);
        LogInfo.info("condition:" + data);
        // Empty here covers both a missing data field and a failed decryption, since
        // decryptCondition returns null in either case.
        if (!TextUtils.isEmpty(data)) {
          PrefsStore.getInstance().setReyunCondition(SdkInfo.getActivity(), data);
          AdManager.getInstance().reyunIpuEcpm = parseEcpmValue(data);
        } else {
          data = PrefsStore.getInstance().getReyunCondition(SdkInfo.getActivity());
          AdManager.getInstance().reyunIpuEcpm = parseEcpmValue(data);
        }
      }
    } catch (JSONException e) {
      // malformed response is ignored
    }
  }


  // The first 172 characters hold the RSA-encrypted AES key, the rest is the AES payload.
  private static String decryptCondition(String data) {
    if (TextUtils.isEmpty(data)) {
      return null;
    }
    // The key part is a fixed 172-character prefix; for example, a 200-character value splits into
    // a 172-character key part and a 28-character payload.
    String aesKey = data.substring(0, 172);
    String aesData = data.substring(172);
    try{
      aesKey = RsaCipher.decrypt(aesKey);
      // The RSA output goes through decodeUuidSegments before it is used as the AES key; an
      // exception in any of these three steps makes the method return null.
      aesKey = UuidUtil.decodeUuidSegments(aesKey);
      return AesUtil.decryptAes(aesKey, aesData);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Walks conditions[].promotionStrategyVOList[] and takes gtVal from each active (status 1) entry
   * whose strategyKey is ipuEcpm. Later matches overwrite earlier ones, so the last match in
   * document order wins. It returns 0 for empty input or no match, and on a JSONException partway
   * through it keeps whatever was found before it.
   */
  private static int parseEcpmValue(String condition) {
    int value = 0;
    if (!TextUtils.isEmpty(condition)) {
      try {
        JSONObject object = new JSONObject(condition);
        JSONArray conditions = object.optJSONArray("conditions");
        if (conditions != null) {
          for (int i = 0; i < conditions.length(); i ++) {
            JSONObject promotion = conditions.getJSONObject(i);
            LogInfo.info("promotionName:" + promotion.optString("promotionName"));
            JSONArray promotionStrategyVOList = promotion.optJSONArray("promotionStrategyVOList");
            if (promotionStrategyVOList != null) {
              for (int j = 0; j < promotionStrategyVOList.length(); j++) {
                JSONObject strategy = promotionStrategyVOList.getJSONObject(j);
                if (strategy.optInt("status") == 1) {
                  String key = strategy.optString("strategyKey");
                  if ("ipuEcpm".equals(key)) {
                    // The cast truncates, so a gtVal of 12.9 becomes 12; a missing gtVal makes
                    // optDouble return NaN, which casts to 0.
                    value = (int) strategy.optDouble("gtVal");
                  }
                }
              }
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    LogInfo.info("ry ipuEcpm:" + value);
    return value;
  }


}
