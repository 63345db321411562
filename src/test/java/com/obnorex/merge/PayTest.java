/*
 * Drives SdkManager.startPay through the charge screen and through the direct path, recording
 * every PayCallback answer, then checks the trade number, pay type and order list that the SDK and
 * backend keep. loggedIn runs first in every test. It inits, logs in through the channel and
 * drains, so the payment ways are known before startPay chooses between opening ChargeActivity and
 * paying directly. The channel answers "unpaid" instead of completing a payment, so orders end
 * with a fail answer and stay unpaid on the backend.
 */
package com.obnorex.merge;

import static com.obnorex.merge.Screens.click;
import static com.obnorex.merge.Screens.open;
import static com.obnorex.merge.Screens.started;
import static com.obnorex.merge.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.example.mesdk.R;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.pay.ChargeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkTestSupport {

    /** Records each payment answer as "success payType order" or "fail code result". */
    private static PayCallback recorder(List<String> answers) {
        return new PayCallback() {
            @Override
            public void onSuccess(int payType, String order) {
                answers.add("success " + payType + " " + order);
            }

            @Override
            public void onFail(int code, String result) {
                answers.add("fail " + code + " " + result);
            }
        };
    }

    /** Inits, logs in through the channel and waits until the payment ways were fetched. */
    private static Activity loggedIn() {
        Activity host = initSdk();
        // The login answer itself is not needed here, only the state it leaves behind.
        SdkManager.channelLogin(host, null);
        // drain lets the payment-way fetch that follows login finish before the test continues.
        drain();
        return host;
    }

    @Test
    public void chargeScreenOrdersWithTheChosenWayAndTheChannelLeavesItUnpaid() {
        loggedIn();
        List<String> answers = new ArrayList<>();
        // The amount is in hundredths: 600 is shown below as "6.00".
        SdkManager.startPay(600, "60 gems", "t1", "info", "http://127.0.0.1/cb", recorder(answers));
        ChargeActivity charge = open(ChargeActivity.class).get();
        assertEquals("6.00元", text(charge, R.id.charge_amount));
        assertEquals("60 gems", text(charge, R.id.charge_desc));
        // Both WeChat and Alipay are offered because nothing has cleared the payment-way flags,
        // unlike in payDirectly.
        assertEquals(View.VISIBLE, charge.findViewById(R.id.pay_wechat).getVisibility());
        assertEquals(View.VISIBLE, charge.findViewById(R.id.pay_alipay).getVisibility());

        charge.findViewById(R.id.pay_alipay).performClick();
        // The screen finishes as soon as a way is chosen, before the answer comes back.
        assertTrue(charge.isFinishing());
        await(() -> !answers.isEmpty());
        assertEquals(List.of("fail -1 unpaid"), answers);
        // the order the stand-in created for the chosen way
        assertEquals(1, SdkManager.getPayType());
        assertTrue(SdkManager.getPayTradeNo(), SdkManager.getPayTradeNo().matches("QM\\d+_t1"));
    }

    @Test
    public void chargeScreenOffersTheChannelWayAndOrdersWithItsPayType() {
        loggedIn();
        List<String> answers = new ArrayList<>();
        SdkManager.startPay(200, "20 gems", "t5", "info", "http://127.0.0.1/cb", recorder(answers));
        ChargeActivity charge = open(ChargeActivity.class).get();
        assertEquals(View.VISIBLE, charge.findViewById(R.id.pay_channel).getVisibility());
        // The channel's way is picked by its button text and orders with pay type 2.
        click(charge, "渠道支付");
        await(() -> !answers.isEmpty());
        assertEquals(List.of("fail -1 unpaid"), answers);
        assertEquals(2, SdkManager.getPayType());
        assertTrue(SdkManager.getPayTradeNo(), SdkManager.getPayTradeNo().matches("QM\\d+_t5"));
    }

    @Test
    public void leavingTheChargeScreenWithoutPayingReportsFail() {
        loggedIn();
        List<String> answers = new ArrayList<>();
        SdkManager.startPay(100, "10 gems", "t2", "info", "http://127.0.0.1/cb", recorder(answers));
        ActivityController<ChargeActivity> charge = open(ChargeActivity.class);
        click(charge.get(), "取消");
        assertTrue(charge.get().isFinishing());
        // The controller is taken through pause, stop and destroy, so the cancel answer is checked
        // only after the screen's whole teardown and the drain.
        charge.pause().stop().destroy();
        drain();
        assertEquals(List.of("fail -1 取消支付"), answers);
    }

    /** startPay's other branch: no WeChat or Alipay way offered. */
    private static List<String> payDirectly(String tradeNo, int amount) {
        loggedIn();
        // With both flags cleared, startPay takes the other branch and orders straight away
        // instead of opening the charge screen.
        AdManager.getInstance().hasWeixinPay = false;
        AdManager.getInstance().hasAlipay = false;
        List<String> answers = new ArrayList<>();
        SdkManager.startPay(amount, "gems", tradeNo, "info", "http://127.0.0.1/cb", recorder(answers));
        await(() -> !answers.isEmpty());
        return answers;
    }

    @Test
    public void directPayOrdersAndTheChannelAnswersUnpaid() {
        List<String> answers = payDirectly("t3", 300);
        // started returns null when ChargeActivity was never launched.
        assertNull(started(ChargeActivity.class));
        assertEquals(List.of("fail -1 unpaid"), answers);
        assertEquals(2, SdkManager.getPayType()); // the only way offered: the channel's
        assertTrue(SdkManager.getPayTradeNo(), SdkManager.getPayTradeNo().matches("QM\\d+_t3"));
    }

    @Test
    public void payOrderListHoldsTheUnpaidOrder() throws Exception {
        payDirectly("t4", 400);
        String tradeNo = SdkManager.getPayTradeNo();
        List<String> lists = new ArrayList<>();
        SdkManager.getPayOrderList(new PayOrderListCallback() {
            @Override
            public void onSuccess(String orderListJson) {
                lists.add(orderListJson);
            }

            @Override
            public void onFail(int code, String msg) {
                lists.add("fail " + code + " " + msg);
            }
        });
        // The order list arrives later through the callback, so the test waits for it first.
        await(() -> !lists.isEmpty());
        JSONArray orders = new JSONArray(lists.get(0));
        JSONObject order = null;
        for (int i = 0; i < orders.length(); i++) {
            // The order is matched by the SDK's own trade number, since the list may also hold
            // orders from earlier tests.
            if (tradeNo.equals(orders.getJSONObject(i).getString("qmTradeNo"))) {
                order = orders.getJSONObject(i);
            }
        }
        // The raw list JSON is the failure message, so a missing order shows what the backend
        // returned.
        assertNotNull(lists.get(0), order);
        assertEquals("t4", order.getString("customTradeNo"));
        // The amount is stored in the same units that were passed to startPay.
        assertEquals(400, order.getInt("amount"));
        assertFalse(order.getBoolean("paid"));
    }
}
