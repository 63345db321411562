/*
 * Parses a reply whose biz is a JSON object, storing it re-serialized as text in bizObject.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ObjectData数据类型返回值
 */
public final class BindParentResponse extends BaseResponse {

    public String bizObject;

    @Override
    public final void parseBody(final String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                final JSONObject json = new JSONObject(body);

                // Missing actionId or code read as 0 and missing msg as an empty string; malformed
                // JSON leaves all fields unset.
                this.actionId = json.optInt("actionId");
                this.code = json.optInt("code");
                this.msg = json.optString("msg");

                if (this.code == 200) {
                    // biz is read only when code is 200, so other replies, and those without a
                    // biz object, leave bizObject null.
                    JSONObject jsonObject = json.optJSONObject("biz");
                    if (jsonObject != null) {
                        bizObject = jsonObject.toString();
                    }
                }
            } catch (final JSONException e) {
            }
        }
    }

    public String getMsg() {
        return msg;
    }

}
