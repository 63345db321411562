/*
 * Parses a reply whose "biz" field is a boolean, keeping the outer actionId, code and msg and
 * reading the flag only on code 200.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立的数据部分在biz字段，取boolean值。
 * 最外层的错误码仍然保留。错误消息字段沿用msg
 */
public final class CashRewardResponse extends BaseResponse {
    private boolean bizFlag;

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
            // optBoolean yields false for a missing or non-boolean biz, so bizFlag is false in
            // every case except a 200 reply carrying true or the string "true".
            if (code == 200) {
                bizFlag = jsonObject.optBoolean("biz");
            }
        } catch (JSONException e) {

        }
    }

    public final String getMessage() {
        return msg;
    }
}
