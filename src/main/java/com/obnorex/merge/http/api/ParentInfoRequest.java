/*
 * Builds the parent-information request, action 81004, carrying appid and userId in biz.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上级信息请求
 */
public final class ParentInfoRequest extends BaseRequest {

    /**
     * 当前用户id
     */
    public String userId;

    public ParentInfoRequest() {
        actionId = 81004;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("appid", SdkInfo.appId);
            // Null userId removes the key instead of sending null.
            obj.put("userId", userId);
            this.biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // BaseRequest.toJson forms the final payload from the biz set here.
        return super.toJson();
    }
}
