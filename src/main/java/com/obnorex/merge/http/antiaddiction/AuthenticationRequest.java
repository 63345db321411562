/*
 * Builds the request body for a real-name authentication call. The constructor fixes the endpoint
 * in the inherited url, and toJson merges app and device identifiers from SdkInfo with
 * realName and idCard, which the caller must set before serialising.
 */
package com.obnorex.merge.http.antiaddiction;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationRequest extends BaseRequest {
    public String realName;
    public String idCard;

    public AuthenticationRequest() {
        // appId is read once here, so the URL keeps the value it had when this object was created.
        this.url = new StringBuilder("https://anti-addiction.example/indulge/authentication/").append(SdkInfo.appId).append("/30000").toString();
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("projectId", SdkInfo.appId);
            obj.put("androidId", SdkInfo.androidId);
            // fixed fallback when no IMEI is known
            obj.put("imei", !TextUtils.isEmpty(SdkInfo.imei) ? SdkInfo.imei : "123456");
            obj.put("oaid", SdkInfo.oaid);
            obj.put("userId", SdkInfo.sessionId);
            obj.put("realName", realName);
            obj.put("idCard", idCard);
            // After a successful build biz is this obj; if a put throws before this line and biz
            // is still null, the partly filled obj is returned instead.
            biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return biz != null ? biz.toString() : obj.toString();
    }

}
