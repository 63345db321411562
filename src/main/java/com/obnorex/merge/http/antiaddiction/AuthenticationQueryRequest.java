/*
 * Builds the body for the query step of real-name authentication. The constructor points
 * url at the query endpoint for the current appId, and toJson serialises the SdkInfo
 * identifiers with realName and idCard.
 */
package com.obnorex.merge.http.antiaddiction;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationQueryRequest extends BaseRequest {
    public String realName;
    public String idCard;

    public AuthenticationQueryRequest() {
        this.url = new StringBuilder("https://anti-addiction.example/indulge/authentication/query/").append(SdkInfo.appId).append("/30002").toString();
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
            biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return biz != null ? biz.toString() : obj.toString();
    }

}
