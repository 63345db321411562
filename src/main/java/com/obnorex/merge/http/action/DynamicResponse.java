/*
 * Reads a response whose "biz.data" string is encrypted. decryptPayload splits it, RSA-decrypts
 * the first part, and turns the result through UuidUtil into the AES key. That key AES-decrypts
 * the rest into a JSON object with assUrl and manifestUrl, which getDownloadUrl joins into one
 * string.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.UuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicResponse extends BaseResponse {

    /**
     * Both stay null when code is not 200, "biz" is missing or decryption fails; a decrypted
     * object without the key sets them to "" through optString.
     */
    private String assUrl;
    private String manifestUrl;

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
                        // optString gives "" when "data" is missing, and decryptPayload returns
                        // null for empty input, so that case reaches the check below as null.
                        String s = decryptPayload(data.optString("data"));
                        // Logs the decrypted text, which reads "dynamic:null" when decryption
                        // failed.
                        LogInfo.info("dynamic:" + s);
                        // Skips parsing when decryption gave null or empty text; decrypted text
                        // that is not JSON throws JSONException, caught below, so both URLs stay
                        // null.
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject urls = new JSONObject(s);
                            assUrl = urls.optString("assUrl");
                            manifestUrl = urls.optString("manifestUrl");
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    public final String getMsg() {
        return msg;
    }

    // The first 172 characters carry the encrypted key, the rest the encrypted data.
    private static String decryptPayload(String input) {
        if (!TextUtils.isEmpty(input)) {
            String rsaPart = input.substring(0, 172);
            String aesPart = input.substring(172);

            String aesKey = null;
            try {
                aesKey = RsaCipher.decrypt(rsaPart);
                // The RSA result is not used as the key directly; it is first passed through
                // decodeUuidSegments, and only that output goes to AES.
                String realKey = UuidUtil.decodeUuidSegments(aesKey);

                return AesUtil.decryptAes(realKey, aesPart);
            } catch (Exception e) {
                // Any exception from the RSA, key or AES step is printed and falls through to the
                // null return, so callers see failure only as null.
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Both URLs set gives them joined by "#", e.g. "a" and "b" give "a#b". With only one set, that
     * one is returned, and with neither set the result is null.
     */
    public final String getDownloadUrl() {
        if (!TextUtils.isEmpty(assUrl) && !TextUtils.isEmpty(manifestUrl)) {
            return assUrl + "#" + manifestUrl;
        } else if (!TextUtils.isEmpty(assUrl)) {
            return assUrl;
        } else if (!TextUtils.isEmpty(manifestUrl)) {
            return manifestUrl;
        }

        return null;
    }

}
