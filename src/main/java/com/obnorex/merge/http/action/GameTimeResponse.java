/*
 * Reads the common actionId, code and msg fields from a JSON body; no other data is taken from it.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameTimeResponse extends BaseResponse {

    @Override
    public final void parseBody(String body) {
        // Empty input is skipped; a malformed body is caught and ignored, leaving the fields at 0
        // and "" unless they were read before the error.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject resp = new JSONObject(body);
                actionId = resp.optInt("actionId");
                code = resp.optInt("code");
                msg = resp.optString("msg");
            } catch (JSONException e) {

            }
        }
    }

    public final String getMsg() {
        return msg;
    }

}
