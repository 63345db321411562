/*
 * Reads the shared fields and, when code is 200, parses "biz.amount" as a float; the value is read
 * as a string first, then converted.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class HongbaoAmountResponse extends BaseResponse {

    /**
     * Stays 0 unless code is 200 and a non-empty "amount" is present.
     */
    public float amount;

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
                        // optString turns a numeric JSON value into its text, e.g. 12.5 becomes
                        // "12.5", which parseFloat then turns into 12.5f.
                        String amountStr = data.optString("amount");
                        // A missing key gives "" from optString, so the parse is skipped and
                        // amount keeps its previous value.
                        if (!TextUtils.isEmpty(amountStr)) {
                            amount = Float.parseFloat(amountStr);
                        }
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
