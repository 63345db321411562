/*
 * Parses a reply into actionId, code and msg and, for code 200, a strictly read biz string.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回文本
 */
public final class UserCheckResponse extends BaseResponse {

    public String bizString;

    @Override
    public final void parseBody(final String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                final JSONObject json = new JSONObject(body);

                // Missing numbers read as 0; a body that is not JSON is swallowed before any
                // assignment.
                this.actionId = json.optInt("actionId");
                this.code = json.optInt("code");
                this.msg = json.optString("msg");
                if (this.code == 200) {
                    // getString throws when biz is missing; the catch swallows it, so bizString
                    // stays null while actionId, code and msg are already set.
                    bizString = json.getString("biz");
                }
            } catch (final JSONException e) {
            }
        }
    }

    public String getMsg() {
        return msg;
    }

}
