/*
 * Parses a reply into actionId, code and msg, storing a boolean biz in result when code is 200.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SettlementResponse
 */
public final class SettlementResponse extends BaseResponse {

    private boolean result;

    @Override
    public final void parseBody(final String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                final JSONObject json = new JSONObject(body);

                // A missing actionId or code reads as 0; unparsable input is swallowed before
                // anything is set.
                this.actionId = json.optInt("actionId");
                this.code = json.optInt("code");
                this.msg = json.optString("msg");
                if (this.code == 200) {
                    // optBoolean returns false when biz is absent and converts the strings true
                    // and false.
                    result = json.optBoolean("biz");
                }
            } catch (final JSONException e) {
            }
        }

    }

    public String getMsg() {
        return msg;
    }

}
