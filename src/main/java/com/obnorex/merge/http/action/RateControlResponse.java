/*
 * When code is 200, keeps the "biz" value as a JSON array string in bizArray; actionId, code and
 * msg are read for any body.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RateControlResponse extends BaseResponse {

    /**
     * Null unless code is 200 and "biz" is a JSON array; optJSONArray returns null when "biz" is
     * an object or missing.
     */
    public String bizArray;

    @Override
    public final void parseBody(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject resp = new JSONObject(body);
                actionId = resp.optInt("actionId");
                code = resp.optInt("code");
                msg = resp.optString("msg");

                if (code == 200) {
                    JSONArray array = resp.optJSONArray("biz");
                    if (array != null) {
                        // The array is serialised again, so its elements come back as text and
                        // must be parsed again by the caller.
                        bizArray = array.toString();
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
