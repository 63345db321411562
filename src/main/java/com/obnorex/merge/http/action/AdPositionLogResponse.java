/*
 * Reads only actionId and code from a JSON body; msg keeps the empty string from BaseResponse.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdPositionLogResponse extends BaseResponse {

    @Override
    public final void parseBody(String body) {
        // Null or empty input is ignored and a parse failure is swallowed, so code stays 0 and
        // callers cannot tell that apart from a body with code 0.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject resp = new JSONObject(body);
                actionId = resp.optInt("actionId");
                code = resp.optInt("code");
            } catch (JSONException e) {

            }
        }
    }

}
