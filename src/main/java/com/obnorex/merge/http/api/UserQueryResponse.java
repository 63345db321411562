/*
 * Parses a reply whose biz is a JSON array, keeping that array as text in bizData; actionId, code
 * and msg come from the top level.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * array数据类型返回值
 */
public final class UserQueryResponse extends BaseResponse {

    public String bizData;

    @Override
    public final void parseBody(final String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                final JSONObject json = new JSONObject(body);

                // Missing actionId or code read as 0 and a missing msg as an empty string;
                // malformed JSON throws before any field is set and is swallowed.
                this.actionId = json.optInt("actionId");
                this.code = json.optInt("code");
                this.msg = json.optString("msg");
                // biz is read only for code 200; a missing or non-array biz leaves bizData null.
                if (this.code == 200) {
                    final JSONArray biz = json.optJSONArray("biz");
                    if (biz != null) {
                        this.bizData = biz.toString();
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
