/*
 * Reads actionId, code and msg, and reads the isRiskUser flag from biz into riskUser.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RiskUserResponse extends BaseResponse {

    /**
     * 默认false，认为正常用户
     */
    boolean riskUser = false;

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
            //取biz,先取得第二级
            JSONObject object = jsonObject.optJSONObject("biz");
            //为true 风控用户
            if (object != null) {
                // This reads biz whatever the code is, so an error reply that still carries
                // biz.isRiskUser sets the flag; a missing flag keeps false.
                riskUser = object.optBoolean("isRiskUser", false);
            }
        } catch (JSONException e) {

        }
    }

}
