/*
 * Reads the top-level actionId, code and msg and, on a 200 reply, keeps the biz object
 * re-serialized as a JSON string in bizJson.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取biz对象的json字符串
 */
public final class AlipayTixianHistoryResponse extends BaseResponse {
    public String bizJson;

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
                // If biz is absent or is not an object, bizJson stays null even on a 200 reply.
                if (object != null) {
                    bizJson = object.toString();
                }
            }
        } catch (JSONException e) {

        }
    }

    public final String getMessage() {
        return msg;
    }
}
