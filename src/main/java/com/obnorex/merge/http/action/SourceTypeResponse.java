/*
 * Reads the shared fields and the integer "sourceType" from "biz". Unlike most responses, this
 * does not depend on code being 200.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SourceTypeResponse extends BaseResponse {

    /**
     * Defaults to 1 and stays 1 when the body is empty, malformed or lacks "biz".
     */
    public int sourceType = 1;

    @Override
    public final void parseBody(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject resp = new JSONObject(body);
                actionId = resp.optInt("actionId");
                code = resp.optInt("code");
                msg = resp.optString("msg");

                JSONObject data = resp.optJSONObject("biz");
                if (data != null) {
                    // The fallback of 1 also covers a "biz" object with no "sourceType", so a
                    // missing value never becomes 0 here.
                    sourceType = data.optInt("sourceType", 1);
                }
            } catch (JSONException e) {

            }
        }
    }

}
