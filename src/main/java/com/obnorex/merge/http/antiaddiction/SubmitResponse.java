/*
 * Parses the reply to a submit call into the inherited actionId, code and msg, and logs when code
 * is 200.
 */
package com.obnorex.merge.http.antiaddiction;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitResponse extends BaseResponse {

    @Override
    public final void parseBody(String body) {
        // A null or empty body leaves every field unchanged.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                actionId = jsonObject.optInt("actionId");
                code = jsonObject.optInt("code");
                msg = jsonObject.optString("msg");

                if (code == 200) {
                    LogInfo.info("submit success");
                }
            } catch (JSONException e) {
            }
        }
    }

}
