/*
 * Reads actionId, code, msg and, when code is 200, a boolean biz into result.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CashWithdrawResponse
 */
public final class CashWithdrawResponse extends BaseResponse {

    private boolean result;

    @Override
    public final void parseBody(final String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                final JSONObject json = new JSONObject(body);

                // Missing numeric fields become 0; a body that is not valid JSON is ignored and
                // sets nothing.
                this.actionId = json.optInt("actionId");
                this.code = json.optInt("code");
                this.msg = json.optString("msg");
                if (this.code == 200) {
                    // A missing biz reads as false; a string true or false is converted as well.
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
