/*
 * Builds the request with actionId 91004, whose biz holds only the app id under "projectId";
 * toJson writes its own envelope and does not call super.toJson.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class RateControlRequest extends BaseRequest {

    public RateControlRequest(){
        this.actionId = 91004;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("projectId", SdkInfo.appId);

            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The envelope carries just actionId and biz, and biz is left out while it is still null.
        JSONObject jo2 = new JSONObject();
        try {
            jo2.put("actionId", actionId);
            if (null != biz){
                jo2.put("biz", biz);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo2.toString();
    }
}
