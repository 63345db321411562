/*
 * Parses the shared fields and, when code is 200, reads "ret" as an integer and "amount" as a
 * double from the "biz" object.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RetAmountResponse extends BaseResponse {

    public int ret;
    /**
     * optDouble returns NaN, not 0, when "amount" is missing or not numeric, so callers comparing
     * it need to allow for NaN.
     */
    public double amount;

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
                        // Both values are read only when "biz" is an object, so ret stays 0 and
                        // amount 0.0 otherwise.
                        ret = data.optInt("ret");
                        amount = data.optDouble("amount");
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
