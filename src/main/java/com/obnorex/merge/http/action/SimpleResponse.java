/*
 * Reads only actionId, code and msg from a JSON body; it carries no payload beyond those shared
 * fields.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleResponse extends BaseResponse {

    @Override
    public final void parseBody(String body) {
        // A null or empty body is skipped and a malformed one is swallowed in the catch, so the
        // fields keep their defaults of 0 and "".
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
