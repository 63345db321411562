/*
 * Parses a reply's outer actionId, code and msg, and on code 200 copies code and msg a second time
 * into successCode and successMsg; getCode returns successCode instead of code.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * code为200时另存最外层的code和msg。
 */
public final class CodeMsgResponse extends BaseResponse {
    private int successCode;
    public String successMsg;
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
            // Both fields reread the same top-level keys, so after a 200 reply successCode is 200; for
            // any other code it stays 0, and getCode then reports 0.
            if (code == 200) {
                successCode = jsonObject.optInt("code");
                successMsg = jsonObject.optString("msg");
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public final int getCode() {
        return successCode;
    }
}
