/*
 * Reads the top-level actionId, code and msg and, on a 200 reply, exposes biz.ret through the
 * public ret field.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取ret的实际值
 */
public final class RetResponse extends BaseResponse {

    public int ret;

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
                    // optInt accepts a number or a numeric string; anything else, a missing key or
                    // a missing biz leaves ret at 0.
                    ret = object.optInt("ret");
                }
            }
        } catch (JSONException e) {

        }
    }

    public final String getMessage() {
        return msg;
    }
}
