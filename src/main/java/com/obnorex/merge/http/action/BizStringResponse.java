/*
 * Reads actionId, code and msg and, on a 200 reply, stores the biz value as text in the biz field.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立的数据部分在biz字段，按字符串取出。
 * 最外层的错误码仍然保留。错误消息字段沿用msg
 */
public final class BizStringResponse extends BaseResponse {

    public String biz;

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
                // optString gives "" when biz is missing and the JSON text when biz is an object
                // or array, so biz is never null after a 200 reply.
                biz = jsonObject.optString("biz");
            }
        } catch (JSONException e) {

        }
    }

    public final String getMessage() {
        return msg;
    }
}
