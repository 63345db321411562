/*
 * Bridges a created order to the channel's own payment. doPay reads the order from PayConfig's
 * statics and the current Activity from SdkInfo. It hands them to ChannelManager.channelUtil.pay
 * with a PayCallback that forwards success or failure to AdManager.payCallback. When the channel
 * is not ready, doPay reports the failure through AdManager.notifyPayFail instead. onPayFail
 * forwards a failed order straight to payCallback.
 */
package com.obnorex.merge.manager;

import android.app.Activity;

import com.obnorex.merge.PayCallback;
import com.obnorex.merge.pay.PayCallbackHandler;
import com.obnorex.merge.pay.PayConfig;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

public final class PayHandlerCallback implements PayCallbackHandler
{
    public PayHandlerCallback(AdManager adManager)
    {
        this.adManager = adManager;
    }

    @Override
    public void doPay()
    {
        ChannelManager channelManager = ChannelManager.getInstance();
        Activity activity = SdkInfo.getActivity();
        String productName = PayConfig.productName;
        int payType = PayConfig.payType;
        String orderNo = PayConfig.orderNo;
        String goodsId = PayConfig.goodsId;
        String extraData = PayConfig.extraData;
        // The wrapper looks up adManager.payCallback when the channel answers, not when doPay
        // runs; if it is null by then, the result is dropped.
        PayCallback payCallback = new PayCallback() {
                    @Override
                    public void onSuccess(int payType, String order) {
                        if (adManager.payCallback != null) {
                            adManager.payCallback.onSuccess(payType, order);
                        }
                    }

                    @Override
                    public void onFail(int code, String result) {
                        if (adManager.payCallback != null) {
                            adManager.payCallback.onFail(code, result);
                        }
                    }
                };
        // There are two failure codes: -3 when ChannelManager is not initialized, and -2 when it
        // is initialized but has no channelUtil.
        if (channelManager.initialized) {
            if (channelManager.channelUtil != null) {
                channelManager.channelUtil.pay(activity, productName, payType, orderNo, goodsId, extraData, payCallback);
                return;
            }
            LogInfo.error("\u627e\u4e0d\u5230\u652f\u4ed8\u6e20\u9053");
            AdManager.getInstance().notifyPayFail(-2, "\u627e\u4e0d\u5230\u652f\u4ed8\u6e20\u9053");
            return;
        }
        LogInfo.error("\u652f\u4ed8\u672a\u521d\u59cb\u5316");
        AdManager.getInstance().notifyPayFail(-3, "\u652f\u4ed8\u672a\u521d\u59cb\u5316");
        // Login starts only after -3 has been reported; doPay neither waits for it nor retries the
        // payment.
        channelManager.login(activity, null);
    }

    @Override
    public void onPayFail(int code, String msg)
    {
        if(adManager.payCallback != null)
            adManager.payCallback.onFail(code, msg);
    }

    private final AdManager adManager;
}
