/*
 * Parses the reply to an authentication status call into the inherited actionId, code and msg, and
 * for code 200 also into authenticationStatus.
 */
package com.obnorex.merge.http.antiaddiction;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationStatusResponse extends BaseResponse {

    /**
     * -1 means no status was read; it stays so for an empty or malformed body, a non-200 code, or
     * a missing key.
     */
    public int authenticationStatus = -1;

    @Override
    public final void parseBody(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                actionId = jsonObject.optInt("actionId");
                code = jsonObject.optInt("code");
                msg = jsonObject.optString("msg");

                if (code == 200) {
                    JSONObject biz = jsonObject.optJSONObject("biz");
                    // The status sits inside the nested biz object, not at the top level.
                    if (biz != null) {
                        authenticationStatus = biz.optInt("authenticationStatus", -1);
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

}
