/*
 * Reports a named event for the current session and project. The JSON body is encrypted with a
 * random per-call AES key, and the RSA-encrypted key is prepended to it. The result goes into
 * biz.data without a nonce or sign, as in DataStatRequest.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.UuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReportRequest extends BaseRequest {
    // 特殊事件上报
    public String eventName;

    public EventReportRequest() {
        this.actionId = 96000;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", SdkInfo.sessionId);
            jo.put("projectId", SdkInfo.appId);
            jo.put("eventName", eventName);
            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jo2 = new JSONObject();
        try {
            jo2.put("actionId", actionId);
            if (null != biz) {
                LogInfo.info("data:" + biz.toString());
                String aesKey = UuidUtil.randomToken();
                String data = AesUtil.encryptAes(aesKey, biz.toString());
                JSONObject jo3 = new JSONObject();
                // The RSA-encrypted key comes first, followed directly by the AES ciphertext; on
                // any failure, only actionId is returned.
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
