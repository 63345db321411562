/*
 * Parses a reply whose biz is kept as a string in bizValue, alongside actionId, code and msg.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String数据类型返回值
 */
public final class UnionIdResponse extends BaseResponse {

    public String bizValue;

    @Override
    public final void parseBody(final String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                final JSONObject json = new JSONObject(body);

                // Absent actionId or code become 0; JSON that fails to parse is swallowed with no
                // field set.
                this.actionId = json.optInt("actionId");
                this.code = json.optInt("code");
                this.msg = json.optString("msg");
                if (this.code == 200) {
                    // optString yields an empty string for a missing biz and the text form of a
                    // number or object.
                    bizValue = json.optString("biz");
                }
            } catch (final JSONException e) {

            }
        }
    }

    public String getMsg() {
        return msg;
    }

}
