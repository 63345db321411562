package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.Md5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login, Alipay and WeChat withdrawals and their histories, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends SdkTestSupport {

    /** The stand-in's ids: a prefix and the first 12 characters of the upper MD5. */
    private static String derive(String prefix, String from) {
        return prefix + Md5Util.md5Upper(from).substring(0, 12);
    }

    /** The user id the stand-in derives from the device ids of a 90000 login (imei is sent as 123456). */
    private static String expectedUserId() {
        return derive("U", APP_ID + SdkManager.getAndroidId() + "123456");
    }

    private static final class Login implements WeixinLoginCallback {
        volatile String nickName, userId;
        volatile Integer failCode;

        @Override
        public void onSuccess(String nickName, String headImg, String userId) {
            this.nickName = nickName;
            this.userId = userId;
        }

        @Override
        public void onFail(int code, String errMsg) {
            failCode = code;
        }
    }

    @Test
    public void anonymousLoginGetsTheUserIdOfTheDeviceThenAWeChatCodeAddsTheNickname() {
        Activity activity = initSdk();
        PrefsStore.setWeixinUserid(activity, ""); // no cached id: the login goes to the server
        Login login = new Login();
        SdkManager.anonymousLogin(login);
        await(() -> login.userId != null || login.failCode != null);
        assertEquals(expectedUserId(), login.userId);
        assertEquals(expectedUserId(), SdkManager.getWeixinUserId());

        Login cached = new Login();
        SdkManager.anonymousLogin(cached);
        assertEquals(expectedUserId(), cached.userId); // answered at once from the cache

        Login weixin = new Login();
        AdManager.getInstance().weixinLoginCallback = weixin;
        AdManager.getInstance().requestWeixinLogin("wx-code");
        await(() -> weixin.nickName != null || weixin.failCode != null);
        String openId = derive("o", APP_ID + SdkManager.getAndroidId() + "wx-code");
        assertEquals("玩家" + openId.substring(openId.length() - 4), weixin.nickName);
        assertEquals(expectedUserId(), weixin.userId);
        assertTrue(SdkManager.isWeixinLogin());
        assertEquals(openId, SdkManager.getWeixinOpenId());
        assertEquals(weixin.nickName, SdkManager.getWeixinNickname());
    }

    @Test
    public void alipayLoginAndWithdrawalTheirGuardsAndTheAlipayHistory() throws Exception {
        Activity activity = initSdk();
        for (int i = 0; i < 3; i++) {
            drain(); // config reply -> 97002 -> 97000, whose reply would store its own coin user id
        }
        Reply noAlipayId = new Reply();
        SdkManager.alipayTixian(100, noAlipayId); // nothing in this class logged in to Alipay yet
        assertEquals(Integer.valueOf(-1), noAlipayId.failCode);
        assertEquals("支付宝用户id为空", noAlipayId.failMsg);

        Reply login = new Reply();
        SdkManager.alipayLogin(login);
        await(login::answered);
        // 53004's authInfo as the stand-in builds it, authorised by the Alipay stand-in
        String authInfo = "app_id=" + APP_ID + "&target_id=" + derive("T", APP_ID);
        String alipayUserId = String.format("2088%012d", (authInfo.hashCode() & 0x7fffffffL) % 1000000000000L);
        assertEquals(alipayUserId, login.success);
        assertEquals(alipayUserId, SdkManager.getAlipayUserId());

        // the red-packet-coin (WeChat) user id; only a 97000 reply stores it, so it is set here
        String weChatUserId = "W_COIN_USER";
        PrefsStore.setWechatUserid(activity, "");
        Reply noCoinId = new Reply();
        SdkManager.alipayTixian(100, noCoinId);
        assertEquals("红包币用户id为空", noCoinId.failMsg);
        Reply noCoinIdHistory = new Reply();
        SdkManager.getAlipayTixianHistory(noCoinIdHistory);
        assertEquals(Integer.valueOf(-1), noCoinIdHistory.failCode);
        PrefsStore.setWechatUserid(activity, weChatUserId);

        Reply history = new Reply();
        SdkManager.getAlipayTixianHistory(history);
        await(history::answered);
        JSONObject alipayHistory = new JSONObject(history.success);
        assertEquals(weChatUserId, alipayHistory.getString("userId"));
        assertEquals(0, alipayHistory.getJSONArray("list").length());

        // the withdrawal body needs the hidden channel key: it is never sent and no answer comes
        Reply withdrawal = new Reply();
        SdkManager.alipayTixian(100, withdrawal);
        drain();
        assertFalse(withdrawal.answered());
    }

    @Test
    public void weChatWithdrawalNeedsTheChannelKeyAndBothHistoriesAgreeThatNothingWasWithdrawn() throws Exception {
        initSdk();
        Login login = new Login();
        SdkManager.anonymousLogin(login);
        await(() -> login.userId != null);

        Reply withdrawal = new Reply();
        SdkManager.weixinTixianV2("wa_key_1", withdrawal);
        drain();
        assertNull(withdrawal.success);
        assertNull(withdrawal.failCode);

        Reply history = new Reply();
        Reply historyV2 = new Reply();
        SdkManager.weixinTixianHistory(history);
        SdkManager.weixinTixianHistoryV2(historyV2);
        await(() -> history.answered() && historyV2.answered());
        for (Reply reply : new Reply[] {history, historyV2}) {
            JSONObject json = new JSONObject(reply.success);
            assertEquals(expectedUserId(), json.getString("userId"));
            assertEquals(0, json.getJSONArray("list").length());
        }
    }
}
