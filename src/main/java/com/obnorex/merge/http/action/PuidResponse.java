/*
 * Reads actionId, code and msg from a JSON body and, when code is 200, looks up "puid" in the
 * "biz" object.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PuidResponse extends BaseResponse {

    @Override
    public final void parseBody(String body) {
        // Nothing happens for null or empty input; if the body is not valid JSON, the exception is
        // dropped and all fields remain at their defaults.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject resp = new JSONObject(body);
                actionId = resp.optInt("actionId");
                code = resp.optInt("code");
                msg = resp.optString("msg");

                if (code == 200) {
                    JSONObject data = resp.optJSONObject("biz");
                    if (data != null) {
                        data.optInt("puid");
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    public final String getMsg() {
        return msg;
    }

}
