/*
 * Reads actionId, code and msg, and when code is 200 turns the "biz" object back into a string
 * held in bizJson.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TixianHistoryV2Response extends BaseResponse {

    /**
     * Remains null for a non-200 code, a missing "biz", or a "biz" that is not an object.
     */
    public String bizJson;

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
                        // toString rebuilds the text from the parsed object, so callers must parse
                        // bizJson again to read its fields.
                        bizJson = data.toString();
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
