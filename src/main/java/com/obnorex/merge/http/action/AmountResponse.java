/*
 * Reads the top-level actionId, code and msg and, on a 200 reply, the amount inside biz as a
 * float.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取biz中的amount
 */
public final class AmountResponse extends BaseResponse {
    public float amount;

    @Override
    public final void parseBody(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            actionId = jsonObject.optInt("actionId");
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            if (code == 200) {
                JSONObject object = jsonObject.optJSONObject("biz");
                if (object != null) {
                    // amount is fetched as text and then parsed, so both a JSON number and a
                    // numeric string work: 1.5 or "1.5" both give 1.5f. An empty or missing value
                    // keeps 0.
                    String amountStr = object.optString("amount");
                    if (!TextUtils.isEmpty(amountStr)) {
                        amount = Float.parseFloat(amountStr);
                    }
                }
            }
        } catch (JSONException e) {

        }
    }

    public final String getMessage() {
        return msg;
    }
}
