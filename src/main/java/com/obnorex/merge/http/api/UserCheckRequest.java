/*
 * Builds the user-check request, action 83002, sending appid and userId unencrypted under biz
 * alongside actionId.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户数据请求
 */
public final class UserCheckRequest extends BaseRequest {

    /**
     * 用户id
     */
    public String userId;

    public UserCheckRequest() {
        actionId = 83002;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("appid", SdkInfo.appId);
            // A null userId is omitted from biz, since org.json's put removes a name mapped to
            // null.
            obj.put("userId", userId);
            this.biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outer object is built even if biz could not be filled, so actionId is always
        // present.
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
