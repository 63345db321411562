/*
 * Parses a reply carrying a boolean biz, filling actionId, code and msg and, for code 200, result.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * boolean数据类型返回值
 */
public final class SecureUserResponse extends BaseResponse {

    private boolean result;

    @Override
    public final void parseBody(final String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                final JSONObject json = new JSONObject(body);

                // Absent numbers read as 0; invalid JSON is swallowed and leaves every field
                // untouched.
                this.actionId = json.optInt("actionId");
                this.code = json.optInt("code");
                this.msg = json.optString("msg");
                if (this.code == 200) {
                    // optBoolean gives false for a missing biz and accepts the strings true and
                    // false as well as booleans.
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
