/*
 * Builds the user-information request, action 82008, in plain JSON: toJson puts appid and userId
 * into biz and wraps it with actionId as one object, with no encryption.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息请求
 */
public final class UserQueryRequest extends BaseRequest {

    /**
     * 用户id
     */
    public String userId;

    public UserQueryRequest() {
        actionId = 82008;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("appid", SdkInfo.appId);
            // A null userId leaves the key out, because org.json's put removes a name mapped to
            // null.
            obj.put("userId", userId);
            this.biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // biz is replaced only when both puts succeed; otherwise the earlier biz is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionId", this.actionId);
            jsonObject.put("biz", this.biz);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
