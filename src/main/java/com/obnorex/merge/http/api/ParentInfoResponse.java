/*
 * Parses a reply whose payload is the JSON object under "biz", keeping the outer actionId, code
 * and msg and storing that payload as a JSON string.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立的数据部分在biz字段，取出biz对象的json字符串。
 * 最外层的错误码仍然保留。错误消息字段沿用msg
 */
public final class ParentInfoResponse extends BaseResponse {
    public String bizString;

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
            // Only a code of 200 with a biz object fills bizString; otherwise it stays null, and a
            // malformed body is dropped by the empty catch, so all fields keep their defaults.
            if (code == 200) {
                JSONObject biz = jsonObject.optJSONObject("biz");
                if (biz != null) {
                    bizString = biz.toString();
                }
            }
        } catch (JSONException e) {

        }
    }

    public final String getMessage() {
        return msg;
    }
}
