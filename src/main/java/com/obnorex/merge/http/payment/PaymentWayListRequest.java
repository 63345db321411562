/*
 * Builds the request that asks for the payment ways enabled for this app; its JSON body holds only
 * the project id and, unlike the order requests, carries no sign.
 */
package com.obnorex.merge.http.payment;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentWayListRequest extends BaseRequest {

    public PaymentWayListRequest() {
        url = "https://pay.example/payment/getPaymentWayListByMerchantNo";
    }

    @Override
    public final String toJson() {
        JSONObject source = new JSONObject();
        try {
            source.put("projectId", SdkInfo.appId);
            biz = source;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogInfo.error("get channel pro");
        // biz keeps its earlier value when put throws; if that is null, the empty source is sent.
        if (biz != null) {
            return biz.toString();
        }
        return source.toString();
    }
}
