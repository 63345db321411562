/*
 * Parses the reply to a query for one order and passes the payment outcome to
 * AdManager.onPayResult, which treats code 200 as paid. An empty body or malformed JSON reports
 * nothing at all.
 */
package com.obnorex.merge.http.payment;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryOrderByIdResponse extends BaseResponse {
    @Override
    public final void parseBody(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject(body);
                this.actionId = object.optInt("actionId");
                this.code = object.optInt("code");
                this.msg = object.optString("msg");
                // With an outer 200 the verdict comes from the inner biz code and msg, not the
                // outer ones; a 200 reply without a biz object reports nothing.
                if (this.code == 200) {
                    JSONObject jsonObject = object.optJSONObject("biz");
                    if (jsonObject != null) {
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        LogInfo.info("code:" + code + " msg:" + msg);
                        AdManager.getInstance().onPayResult(code, msg);
                    }
                } else {
                    // Any other outer code is passed on as the failure, so the host's onFail sees
                    // the server's own code and msg.
                    AdManager.getInstance().onPayResult(this.code, this.msg);
                }
            } catch (JSONException e) {
            }
        }
    }
}
