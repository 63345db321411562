/*
 * Reads the three shared fields actionId, code and msg from a JSON body and exposes msg; there is
 * no payload.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LevelClearResponse extends BaseResponse {

    @Override
    public final void parseBody(String body) {
        // Empty input skips parsing; a JSONException is ignored, so anything read before the bad
        // part stays set and the rest keeps its defaults.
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
