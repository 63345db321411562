/*
 * Sends actionId 94008 with a biz of the first five characters of the app id plus the android id,
 * serialised by super.toJson.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SourceTypeRequest extends BaseRequest {
    public SourceTypeRequest() {
        this.actionId = 94008;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            // appId must be non-null and at least five characters long; otherwise substring
            // throws, and the JSONException catch does not handle it.
            jo.put("appid", SdkInfo.appId.substring(0, 5));
            jo.put("androidid", SdkInfo.androidId);
            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toJson();
    }
}
