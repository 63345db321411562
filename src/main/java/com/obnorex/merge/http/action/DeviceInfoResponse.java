/*
 * Reads the top-level actionId, code and msg and, on code 200, the integer ret inside the biz
 * object into a private field.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取biz中的ret。
 */
public final class DeviceInfoResponse extends BaseResponse {

    private int ret;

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
                // A missing biz object or a missing ret leaves ret at 0, the same value a non-200
                // reply gives.
                if (object != null) {
                    ret = object.optInt("ret");
                }
            }
        } catch (JSONException e) {

        }
    }
}
