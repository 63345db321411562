/*
 * Reads only the top-level actionId, code and msg of a reply; optInt and optString give 0 and an
 * empty string when a key is missing, and a malformed body is ignored.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单的返回信息
 * 只解析最外层的actionId、code和msg。
 */
public final class PlainResponse extends BaseResponse {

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
        } catch (JSONException e) {

        }
    }
}
