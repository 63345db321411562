/*
 * Parses the reply to an order-list query and hands it to AdManager.onPayOrderListResult as a
 * success flag, a code and a text. An empty body or malformed JSON reports nothing.
 */
package com.obnorex.merge.http.payment;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;
import com.obnorex.merge.manager.AdManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryOrderListResponse extends BaseResponse {
    String orderData;

    @Override
    public final void parseBody(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject(body);
                this.actionId = object.optInt("actionId");
                this.code = object.optInt("code");
                this.msg = object.optString("msg");
                if (this.code == 200) {
                    JSONObject jsonObject = object.optJSONObject("biz");
                    if (jsonObject != null) {
                        // optString gives "" for a missing data field and the JSON text for a
                        // nested object or array; the code sent with it is the inner biz code, not
                        // the outer 200.
                        this.orderData = jsonObject.optString("data");
                        AdManager.getInstance().onPayOrderListResult(true, jsonObject.optInt("code"), this.orderData);
                    }
                } else {
                    // On failure the outer msg takes the place of the order data as the result
                    // text.
                    AdManager.getInstance().onPayOrderListResult(false, this.code, this.msg);
                }
            } catch (JSONException e) {
            }
        }
    }
}
