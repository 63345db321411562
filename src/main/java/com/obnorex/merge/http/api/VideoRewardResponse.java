/*
 * Parses a reply whose "biz" field is read as an int on code 200, keeping the outer actionId, code
 * and msg; getBizString turns that int into text.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立的数据部分在biz字段。取int值，返回时转为字符串。
 */
public final class VideoRewardResponse extends BaseResponse {
    private int bizInt;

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
                bizInt = jsonObject.optInt("biz");
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Returns "0" when the reply was not 200, was empty or had no numeric biz, because bizInt
     * keeps its default in those cases.
     */
    public final String getBizString() {
        return bizInt + "";
    }

    public final String getMessage() {
        return msg;
    }
}
