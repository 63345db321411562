/*
 * Builds a signed request for the order list of the current user, using the same identity fields
 * as the single-order query but no trade number.
 */
package com.obnorex.merge.http.payment;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryOrderListRequest extends BaseRequest {
    public QueryOrderListRequest() {
        url = "https://pay.example/payment/queryOrderList";
    }

    @Override
    public final String toJson() {
        JSONObject source = new JSONObject();
        try {
            source.put("projectId", SdkInfo.appId);
            source.put("channel", SdkInfo.channelId);
            source.put("platform", "android");
            source.put("userId", SdkInfo.sessionId);
            // Sorted keys give the sign string channel=…&platform=android&projectId=…&userId=…&,
            // with any null or empty identity value left out.
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("projectId", SdkInfo.appId);
            signParams.put("channel", SdkInfo.channelId);
            signParams.put("platform", "android");
            signParams.put("userId", SdkInfo.sessionId);
            source.put("sign", SignUtil.sign(signParams));
            biz = source;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws first, biz keeps its prior value; when that is null the partial source
        // is sent unsigned.
        if (biz != null) {
            return biz.toString();
        }
        return source.toString();
    }
}
