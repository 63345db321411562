/*
 * Reads actionId, code and msg plus three integer flags from biz; each flag keeps -1 when biz or
 * its key is missing.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各渠道的风控用户标记，默认-1。
 */
public final class RiskChannelResponse extends BaseResponse {

    public int aliRiskFlag = -1;
    public int reyunRiskFlag = -1;
    public int shumengRiskFlag = -1;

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
            // The flags are read regardless of code, so even a non-200 reply with a biz object
            // sets them; the -1 default lets callers tell an absent flag from a returned 0.
            if (object != null) {
                //三个标记分别保存，缺失时为-1
                aliRiskFlag = object.optInt("isAliRiskUser", -1);
                reyunRiskFlag = object.optInt("isReyunRiskUser", -1);
                shumengRiskFlag = object.optInt("isShumengRiskUser", -1);
            }
        } catch (JSONException e) {

        }
    }

}
