/*
 * Builds the body for the logout step of real-name authentication. The constructor sets the
 * endpoint from SdkInfo.appId, and toJson reads the app, device and session identifiers at call
 * time together with the caller-set realName and idCard.
 */
package com.obnorex.merge.http.antiaddiction;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationLogoutRequest extends BaseRequest {
    public String realName;
    public String idCard;

    public AuthenticationLogoutRequest() {
        this.url = new StringBuilder("https://anti-addiction.example/indulge/authentication/logout/").append(SdkInfo.appId).append("/30006").toString();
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
            // userId carries the SDK session id; when no session id is set the key is dropped,
            // since a null value removes it.
            obj.put("userId", SdkInfo.sessionId);
            obj.put("realName", realName);
            obj.put("idCard", idCard);
            biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns the stored biz, which after a successful build is this same obj, so both
        // branches give identical text in the normal case.
        return biz != null ? biz.toString() : obj.toString();
    }

}
