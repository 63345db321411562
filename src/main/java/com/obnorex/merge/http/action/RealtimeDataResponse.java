/*
 * Decrypts the "biz.data" string of a code-200 response with the same split-key scheme as
 * DynamicResponse and only writes the result to the log. Apart from actionId, code and msg,
 * nothing from the body is kept on the object.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.UuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class RealtimeDataResponse extends BaseResponse {

    @Override
    public final void parseBody(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject resp = new JSONObject(body);
                actionId = resp.optInt("actionId");
                code = resp.optInt("code");
                msg = resp.optString("msg");

                if (code == 200) {
                    JSONObject data = resp.optJSONObject("biz");
                    if (data != null) {
                        // A missing "data" becomes "" through optString, which decryptPayload
                        // treats as empty and answers with null.
                        String s = decryptPayload(data.optString("data"));
                        // The decrypted text is only logged, appearing as "realtime data:null"
                        // when decryption failed.
                        LogInfo.info("realtime data:" + s);
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    // The first 172 characters carry the encrypted key, the rest the encrypted data.
    private static String decryptPayload(String input) {
        if (!TextUtils.isEmpty(input)) {
            String rsaPart = input.substring(0, 172);
            String aesPart = input.substring(172);

            String aesKey = null;
            try {
                aesKey = RsaCipher.decrypt(rsaPart);
                // The RSA output is turned into the actual AES key by decodeUuidSegments before
                // the AES step uses it.
                String realKey = UuidUtil.decodeUuidSegments(aesKey);

                return AesUtil.decryptAes(realKey, aesPart);
            } catch (Exception e) {
                // Any failure in the RSA, key or AES step is printed and ends in the null return
                // below, so failure is never passed on as an exception.
                e.printStackTrace();
            }
        }

        return null;
    }
}
