/*
 * Parses actionId, code and msg and, when code is 200, the integer "ret" from the "biz" object
 * into the public field ret.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RetMsgResponse extends BaseResponse {

    /**
     * Public and 0 by default; it also stays 0 when "ret" is absent, since optInt falls back to 0.
     */
    public int ret;

    @Override
    public final void parseBody(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject resp = new JSONObject(body);
                actionId = resp.optInt("actionId");
                code = resp.optInt("code");
                msg = resp.optString("msg");

                if (code == 200) {
                    JSONObject data = resp.optJSONObject("biz");
                    if (data != null) {
                        ret = data.optInt("ret");
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    public final String getMsg() {
        return msg;
    }

}
