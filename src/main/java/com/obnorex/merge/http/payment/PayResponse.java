/*
 * Parses the server reply to a unified-order call and reports the outcome through
 * AdManager.onPayCallback. The outer code is checked first, then the code inside the biz object.
 * Only when both are 200 are the order fields kept in PayConfig and the notify URL saved to
 * preferences, before a success callback. No callback fires for an empty body, malformed JSON or a
 * 200 reply without biz.
 */
package com.obnorex.merge.http.payment;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.pay.PayConfig;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayResponse extends BaseResponse {
    @Override
    public final void parseBody(String body) {
        LogInfo.error("receive pay");
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject(body);
                this.actionId = object.optInt("actionId");
                this.code = object.optInt("code");
                this.msg = object.optString("msg");
                LogInfo.error("mcode:" + this.code);
                // optInt yields 0 for a missing code, so a reply without one takes the failure
                // branch.
                if (this.code == 200) {
                    JSONObject jsonObject = object.optJSONObject("biz");
                    if (jsonObject != null) {
                        int code = jsonObject.optInt("code");
                        LogInfo.error("code:" + code);
                        if (code == 200) {
                            int payType = jsonObject.optInt("payType");
                            String data = jsonObject.optString("data");
                            String qmTradeNo = jsonObject.optString("qmTradeNo");
                            String notifyUrl = jsonObject.optString("notifyUrl");
                            PrefsStore.setPayNotifyUrl(SdkInfo.getActivity(), notifyUrl);
                            AdManager manager = AdManager.getInstance();
                            // Keep the created order for the pending payment
                            PayConfig.orderPayType = payType;
                            PayConfig.orderData = data;
                            PayConfig.qmTradeNo = qmTradeNo;
                            PayConfig.notifyUrl = notifyUrl;
                            // Runs after PayConfig is filled so the success handler can read the
                            // new order.
                            manager.onPayCallback(true, 0, "");
                            return;
                        }
                        // The inner message replaces the outer one, e.g.
                        // {"code":200,"biz":{"code":500,"msg":"x"}} reports (false, 500, "x").
                        this.msg = jsonObject.optString("msg");
                        AdManager.getInstance().onPayCallback(false, code, this.msg);
                    }
                } else {
                    AdManager.getInstance().onPayCallback(false, this.code, this.msg);
                }
            } catch (JSONException e) {
            }
        }
    }
}
