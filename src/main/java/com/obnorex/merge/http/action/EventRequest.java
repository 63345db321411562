/*
 * Builds the JSON body for an event report with actionId 97000: device identifiers and the session
 * user id from SdkInfo, plus commonEventType, with eventParams and conditionGroupId added only
 * when they are set.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRequest extends BaseRequest{

    public int commonEventType;

    public JSONObject eventParams;

    public String conditionGroupId;

    public EventRequest() {
        this.actionId = 97000;
    }

    @Override
    public final String toJson(){
        JSONObject biz = new JSONObject();
        try {
            JSONObject bizObj = new JSONObject();
            bizObj.put("userId", SdkInfo.sessionId);
            bizObj.put("projectId", SdkInfo.appId);
            bizObj.put("androidId", SdkInfo.androidId);
            bizObj.put("imei", SdkInfo.imei);
            bizObj.put("oaid", SdkInfo.oaid);
            bizObj.put("commonEventType", commonEventType);
            // eventParams is sent as its JSON text under eventParamJson, which makes it a string
            // value rather than a nested object.
            if (eventParams != null) {
                bizObj.put("eventParamJson", eventParams.toString());
            }
            // An empty or null conditionGroupId leaves the key out of the body entirely.
            if (!TextUtils.isEmpty(conditionGroupId)) {
                bizObj.put("conditionGroupId", conditionGroupId);
            }
            biz.put("biz", bizObj);
            biz.put("actionId", actionId);
            this.biz = biz;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return this.biz.toString();
    }
}
