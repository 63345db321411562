/*
 * Keeps the response's "biz" object, written back out as a JSON string, when code is 200, along
 * with the shared actionId, code and msg.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameInfoResponse extends BaseResponse {

    /**
     * Null unless code is 200 and "biz" is a JSON object; optJSONObject returns null when "biz" is
     * an array, string or missing.
     */
    public String gameInfo;

    @Override
    public final void parseBody(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject resp = new JSONObject(body);
                actionId = resp.optInt("actionId");
                code = resp.optInt("code");
                msg = resp.optString("msg");

                if (code == 200) {
                    JSONObject data = resp.optJSONObject("biz");
                    if (data != null) {
                        // The object is serialised again rather than cut from the body, so spacing
                        // in the stored string can differ from the original text.
                        gameInfo = data.toString();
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
