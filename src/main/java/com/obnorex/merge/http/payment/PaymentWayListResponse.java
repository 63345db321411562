/*
 * Reads the list of payment ways returned for the app and records which are available, as flags on
 * AdManager and as a current name and type in PayConfig. Both the outer code and the code inside
 * biz must be 200. Any other outcome, an empty body or bad JSON only returns, and only an inner
 * failure is logged. No callback is made, so callers read the shared state afterwards.
 */
package com.obnorex.merge.http.payment;

import android.text.TextUtils;

import com.obnorex.merge.http.action.BaseResponse;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.pay.PayConfig;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentWayListResponse extends BaseResponse {
    @Override
    public final void parseBody(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject(body);
                this.actionId = object.optInt("actionId");
                this.code = object.optInt("code");
                this.msg = object.optString("msg");
                LogInfo.error("get channel mCode:" + this.code);
                if (this.code == 200) {
                    JSONObject jsonObject = object.optJSONObject("biz");
                    if (jsonObject != null) {
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        // A failing inner code leaves all flags and PayConfig untouched and only
                        // logs code and msg.
                        if (code == 200) {
                            JSONArray data = jsonObject.optJSONArray("data");
                            // An empty or missing data array returns without changing any state.
                            if (data != null && data.length() > 0) {
                                int i = 0;
                                while (i < data.length()) {
                                    // getJSONObject throws for a non-object element; the catch
                                    // below then ends the loop with earlier entries already
                                    // applied.
                                    JSONObject paymentWay = data.getJSONObject(i);
                                    // optString turns a numeric type such as 2 into "2", so string
                                    // and number forms both match; an absent type gives "" and the
                                    // entry is skipped.
                                    if ("0".equals(paymentWay.optString("paymentWayType"))) {
                                        // Types 0 and 1 set only a fixed display name and leave
                                        // payWayType as it was.
                                        PayConfig.payWayName = "微信";
                                        AdManager.getInstance().hasWeixinPay = true;
                                    } else if ("1".equals(paymentWay.optString("paymentWayType"))) {
                                        PayConfig.payWayName = "支付宝";
                                        AdManager.getInstance().hasAlipay = true;
                                    } else if ("2".equals(paymentWay.optString("paymentWayType"))) {
                                        // Later entries overwrite payWayType and payWayName, so
                                        // the last matching entry wins, while the AdManager flags
                                        // are only ever set true here; e.g. types "1" then "3"
                                        // named X leave hasAlipay and hasPayWay3 true, payWayType
                                        // 3 and payWayName X.
                                        PayConfig.payWayType = 2;
                                        PayConfig.payWayName = paymentWay.optString("paymentWayName");
                                        AdManager.getInstance().hasPayWay2 = true;
                                    } else if ("3".equals(paymentWay.optString("paymentWayType"))) {
                                        PayConfig.payWayType = 3;
                                        PayConfig.payWayName = paymentWay.optString("paymentWayName");
                                        AdManager.getInstance().hasPayWay3 = true;
                                    } else if ("4".equals(paymentWay.optString("paymentWayType"))) {
                                        PayConfig.payWayType = 4;
                                        PayConfig.payWayName = paymentWay.optString("paymentWayName");
                                        AdManager.getInstance().hasPayWay4 = true;
                                    } else if ("5".equals(paymentWay.optString("paymentWayType"))) {
                                        PayConfig.payWayType = 5;
                                        PayConfig.payWayName = paymentWay.optString("paymentWayName");
                                        AdManager.getInstance().hasPayWay5 = true;
                                    }
                                    i++;
                                }
                                return;
                            } else {
                                return;
                            }
                        } else {
                            LogInfo.info(code + " " + msg);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } catch (JSONException e) {
                return;
            }
        } else {
            return;
        }
    }
}
