/*
 * Builds the common request envelope that subclasses reuse by filling biz and then calling toJson.
 * toJson adds actionId, a random UUID nonce and an uppercase MD5 sign computed over biz's JSON
 * text followed by a fixed suffix.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.Md5Util;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest {
    protected int actionId;
    protected JSONObject biz;
    private String sign = "";
    protected String url = "";

    public String toJson() {
        JSONObject jo = new JSONObject();

        try {
            jo.put("actionId", actionId);
            jo.put("biz", biz);
            if (biz !=  null) {
                LogInfo.debug("data:" + biz.toString());
                // When biz is null, sign is not recomputed and keeps its previous value, which is
                // the empty string on a new instance.
                sign = Md5Util.md5Upper(biz.toString() + "CLIENT_KEY_PLACEHOLDER");
            }
            jo.put("noncestr", UUID.randomUUID());
            jo.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public final int getActionId() {
        return actionId;
    }

    public final String getUrl() {
        return url;
    }
}
