/*
 * When code is 200, keeps the "biz" object as a JSON string in bizJson; actionId, code and msg are
 * read for every body.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TixianHistoryResponse extends BaseResponse {

    /**
     * Null unless code is 200 and "biz" is a JSON object; an array or scalar under "biz" also
     * leaves it null.
     */
    public String bizJson;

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
                        // The stored text is the object serialised again, so its spacing is not
                        // guaranteed to match the body.
                        bizJson = data.toString();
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
