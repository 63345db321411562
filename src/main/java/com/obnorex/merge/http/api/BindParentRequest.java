/*
 * Builds the request binding a user to a parent, action 81002, placing appid, userId and parentId
 * in biz.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定上级
 */
public final class BindParentRequest extends BaseRequest {

    /**
     * 当前用户id
     */
    public String userId;

    /**
     * 上级用户id
     */
    public String parentId;

    public BindParentRequest() {
        actionId = 81002;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("appid", SdkInfo.appId);
            obj.put("userId", userId);
            // A null parentId or userId drops that key rather than sending null.
            obj.put("parentId", parentId);
            this.biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The envelope is produced by BaseRequest.toJson, which reads the biz set just above.
        return super.toJson();
    }
}
