/*
 * Builds the user-status request, action 82002, sending appid and userId in plain JSON under biz
 * next to actionId.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户状态请求
 */
public final class UnionIdRequest extends BaseRequest {

    /**
     * 用户id
     */
    public String unionId;

    public UnionIdRequest() {
        actionId = 82002;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("appid", SdkInfo.appId);
            // A null unionId drops the key, since org.json's put removes a name mapped to null.
            obj.put("userId", unionId);
            this.biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building biz failed, the envelope still carries whatever biz held before.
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
