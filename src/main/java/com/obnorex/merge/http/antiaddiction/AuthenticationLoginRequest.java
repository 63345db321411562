/*
 * Builds the request body for the login step of real-name authentication. It uses the same fields
 * as the other authentication requests but its own endpoint, and toJson pulls app, device and
 * session identifiers from SdkInfo at call time.
 */
package com.obnorex.merge.http.antiaddiction;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationLoginRequest extends BaseRequest {
    public String realName;
    public String idCard;

    public AuthenticationLoginRequest() {
        this.url = new StringBuilder("https://anti-addiction.example/indulge/authentication/login/").append(SdkInfo.appId).append("/30004").toString();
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
            // Android's JSONObject removes a key whose value is null, so an unset realName or
            // idCard is left out of the body rather than sent empty.
            obj.put("realName", realName);
            obj.put("idCard", idCard);
            biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return biz != null ? biz.toString() : obj.toString();
    }

}
