/*
 * Parses a body carrying actionId, code and msg, plus an integer "ret" inside the "biz" object
 * that is read only when code is 200.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameDataSubmitResponse extends BaseResponse {

    /**
     * Stays 0 when code is not 200, "biz" is missing or not an object, or "ret" is absent.
     */
    public int ret;

    @Override
    public final void parseBody(String body) {
        // A null or empty body leaves every field at its default; a malformed one throws
        // JSONException, which is swallowed, keeping whatever was set before the failure.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject resp = new JSONObject(body);
                actionId = resp.optInt("actionId");
                code = resp.optInt("code");
                msg = resp.optString("msg");

                if (code == 200) {
                    JSONObject data = resp.optJSONObject("biz");
                    if (data != null) {
                        ret = data.optInt("ret");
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
