/*
 * Checkout screen opened by SdkManager.startPay when WeChat or Alipay is offered
 * (AdManager.hasWeixinPay / hasAlipay, set from PaymentWayListResponse). It shows the amount of
 * PayConfig in yuan, the description and a button per offered way: WeChat, Alipay and the
 * channel's own way (PayConfig.payWayName, when one of hasPayWay2, hasPayWay3, hasPayWay4 or
 * hasPayWay5 is set). Choosing a way sets PayConfig.payType and payName, installs a
 * PayHandlerCallback and sends the order as startPay's other branch does. Leaving without
 * choosing reports payCallback.onFail.
 */
package com.obnorex.merge.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.mesdk.R;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.manager.PayHandlerCallback;
import com.obnorex.merge.manager.RemoteOperateManager;

public class ChargeActivity extends Activity {
    private boolean chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_charge);
        ((TextView) findViewById(R.id.charge_amount)).setText(String.format("%.2f元", PayConfig.amount / 100.0));
        ((TextView) findViewById(R.id.charge_desc)).setText(PayConfig.desc);
        AdManager adManager = AdManager.getInstance();
        findViewById(R.id.pay_wechat).setVisibility(adManager.hasWeixinPay ? View.VISIBLE : View.GONE);
        findViewById(R.id.pay_alipay).setVisibility(adManager.hasAlipay ? View.VISIBLE : View.GONE);
        TextView channel = findViewById(R.id.pay_channel);
        channel.setText(PayConfig.payWayName);
        channel.setVisibility(adManager.hasPayWay2 || adManager.hasPayWay3 || adManager.hasPayWay4
                || adManager.hasPayWay5 ? View.VISIBLE : View.GONE);
    }

    public void payWechat(View view) {
        pay(0, "微信");
    }

    public void payAlipay(View view) {
        pay(1, "支付宝");
    }

    public void payChannel(View view) {
        pay(PayConfig.payWayType, PayConfig.payWayName);
    }

    public void close(View view) {
        this.finish();
    }

    private void pay(int payType, String payName) {
        PayConfig.payType = payType;
        PayConfig.payName = payName;
        AdManager.getInstance().payHandler = new PayHandlerCallback(AdManager.getInstance());
        RemoteOperateManager.startPay(PayConfig.payType, PayConfig.amount, PayConfig.desc,
                PayConfig.customTradeNo, PayConfig.customInfo, PayConfig.callbackUrl);
        chosen = true;
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back key, the cancel button or any other way out without a choice
        if (isFinishing() && !chosen && AdManager.getInstance().payCallback != null) {
            AdManager.getInstance().payCallback.onFail(-1, "取消支付");
        }
    }
}
