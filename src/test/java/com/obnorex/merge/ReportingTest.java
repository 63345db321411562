/*
 * Checks the SDK's analytics and attribution set-up, the risk calls, the master and apprentice
 * requests, clearing user data, and the debug switch. Each test calls initSdk first and waits for
 * background replies with await. Results are read from SdkInfo fields, PrefsStore flags, Reply and
 * Login callbacks, and ShadowLog lines found with logged(). The "sendS:" lines searched for are
 * written only while debug is on.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obnorex.merge.manager.MasterCallbackManager;
import com.obnorex.merge.manager.RemoteOperateManager;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.List;
import java.util.function.Consumer;

/** Analytics and attribution set-up, risk, master/apprentice callbacks, clearing user data, debug log. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest extends SdkTestSupport {


    /**
     * Keeps the user id from a successful anonymous login; failures are ignored, so a failed login
     * leaves userId null.
     */
    private static final class Login implements WeixinLoginCallback {
        volatile String userId;

        @Override
        public void onSuccess(String nickName, String headImg, String userId) {
            this.userId = userId;
        }

        @Override
        public void onFail(int code, String errMsg) {
        }
    }

    @Test
    public void analyticsSetUpStoresTheKeysAndTheLastCallSetsTheChannel() {
        Activity activity = initSdk();
        // Each of the three set-up calls stores its own key or app id and replaces the channel, so
        // getChannel reports whichever call ran last.
        SdkManager.initUM(activity, "um_key", "um_channel");
        assertEquals("um_key", SdkInfo.umengKey);
        assertEquals("um_channel", SdkManager.getChannel());
        SdkManager.umengOnEvent(activity, "level_up");
        SdkManager.umengOnEvent(activity, "level_up", "3");
        SdkManager.initToutiao(activity, "tt_app", "tt_channel");
        assertEquals("tt_app", SdkInfo.toutiaoAppId);
        assertEquals("tt_channel", SdkManager.getChannel());
        SdkManager.initReyun(activity, "ry_key", "ry_channel");
        assertEquals("ry_key", SdkInfo.reyunKey);
        assertEquals("ry_channel", SdkManager.getChannel());
    }

    @Test
    public void reyunTrackingStartsWithTheKeyAndChannelOnlyForTheDrawnPercent() {
        Activity activity = initSdk();
        // Tracking set-up depends on the stored flag, so the test waits for init's config to be
        // saved first.
        await(() -> PrefsStore.getCanReyunInitStatus(activity) == 1); // the stand-in's config: reyunInit 1
        SdkManager.initReyun(activity, "ry_key", "ry_channel");
        // With the percent at 0 nothing is logged under "Tracking"; at 100 the init line shows the
        // key and channel passed above.
        SdkManager.setReyunInitPrecent(0);
        SdkManager.initReyunTracking();
        assertTrue(ShadowLog.getLogsForTag("Tracking").isEmpty());
        SdkManager.setReyunInitPrecent(100);
        SdkManager.initReyunTracking();
        assertEquals("init appKey=ry_key channelId=ry_channel", ShadowLog.getLogsForTag("Tracking").get(0).msg);
    }

    @Test
    public void kuaishouEventsAreSentOnlyWithAttributionOn() {
        // Debug is switched on before init so the "sendS:" lines that the checks below look for
        // are logged.
        SdkManager.setDebug(true);
        Activity activity = initSdk();
        // With attribution off, neither event type 2 nor event type 3 appears, even after drain.
        SdkManager.setKuaishouAttribution(false);
        SdkManager.kuaishouRegister();
        SdkManager.kuaishouPay(1999);
        drain();
        assertFalse(logged("sendS:", "\"commonEventType\":2"));
        assertFalse(logged("sendS:", "\"commonEventType\":3"));

        SdkManager.setKuaishouAttribution(true);
        SdkManager.kuaishouRegister();
        SdkManager.kuaishouPay(1999);
        // The amount 1999 is passed in and shows as 19.99 in the logged body.
        await(() -> logged("sendS:", "\"commonEventType\":3", "19.99"));
        assertTrue(logged("sendS:", "\"commonEventType\":2"));
        assertTrue(PrefsStore.isKsEvent2(activity));
        SdkManager.setKuaishouAttribution(false);
    }

    @Test
    public void eachActiveCallMarksTheDeviceBuyActiveOnTheStandInsSuccess() {
        Activity activity = initSdk();
        for (Consumer<Activity> active : List.<Consumer<Activity>>of(
                SdkManager::iqiyiActive, SdkManager::sigmobActive, SdkManager::kuaiShouActive)) {
            // Clearing user data between calls resets the flag, so each call must set it again on
            // its own.
            SdkManager.clearUserData();
            assertFalse(PrefsStore.isBuyActive(activity));
            active.accept(activity);
            await(() -> PrefsStore.isBuyActive(activity));
        }
    }

    @Test
    public void masterAndApprenticeRequestsReachTheirCallbacksWithTheStandInsState() throws Exception {
        initSdk();
        MasterCallbackManager callbacks = MasterCallbackManager.getInstance();
        // Twelve Replies, one for each callback slot, registered by index below.
        Reply[] r = new Reply[12];
        for (int i = 0; i < r.length; i++) {
            r[i] = new Reply();
        }
        callbacks.deviceInitCallback = r[0];
        callbacks.bindParentCallback = r[1];
        callbacks.parentInfoCallback = r[2];
        callbacks.videoRewardCallback = r[3];
        callbacks.secureUserCallback = r[4];
        callbacks.settlementCallback = r[5];
        callbacks.unionIdCallback = r[6];
        callbacks.cashWithdrawCallback = r[7];
        callbacks.cashRewardCallback = r[8];
        callbacks.userInfoCallback = r[9];
        callbacks.paymentCallback = r[10];
        callbacks.userDataCallback = r[11];

        // Only the device-init reply is awaited here; the other requests use the user id it
        // returns.
        MasterCallbackManager.initDelegate("INVITE1");
        await(r[0]::answered);
        JSONObject shiTu = new JSONObject(r[0].success);
        String device = APP_ID + SdkManager.getAndroidId();
        // The expected id is "S" followed by the first 12 characters of the upper-case MD5 of the
        // app id and android id; the nickname is "player_" plus its last four characters.
        String me = "S" + Md5Util.md5Upper(device).substring(0, 12);
        assertEquals(me, shiTu.getString("userId"));
        assertEquals("player_" + me.substring(me.length() - 4), shiTu.getString("nickName"));
        assertEquals(me, SdkManager.getMasterWeixinUserId());

        // All requests are sent back to back; the await below waits for every Reply from index 1
        // onward.
        RemoteOperateManager.bindParent(me, "P1");
        RemoteOperateManager.requestParentInfo(me);
        RemoteOperateManager.addVideoReward(me, 5);
        RemoteOperateManager.addVideoReward(me, 7);
        RemoteOperateManager.queryUserData(me);
        RemoteOperateManager.requestCashWithdraw(me, 1.5f);
        RemoteOperateManager.queryUserInfo(me);
        RemoteOperateManager.uploadUnionId("UNION1");
        RemoteOperateManager.requestSecureUser(me);
        RemoteOperateManager.uploadSettlement(me, 1, 2, 0.5f);
        RemoteOperateManager.uploadCashReward(me, 1, 0.5f);
        RemoteOperateManager.requestPayment(me, 0.5f);
        drain();
        await(() -> {
            for (int i = 1; i < r.length; i++) {
                if (!r[i].answered()) {
                    return false;
                }
            }
            return true;
        });
        assertEquals("P1", new JSONObject(r[1].success).getString("parentId"));   // bind
        assertEquals("P1", new JSONObject(r[2].success).getString("parentId"));   // its query
        // The union-id reply is "W" followed by the first 12 characters of the upper-case MD5 of
        // the union id.
        assertEquals("W" + Md5Util.md5Upper("UNION1").substring(0, 12), r[6].success);
        // The RSA+AES bodies (contribution, withdrawal and the rest) need the channel key in
        // UuidUtil.encodeUuidSegments and go out empty: the stand-in refuses them, no contribution
        // or withdrawal is recorded, and the totals agree with that.
        for (int i : new int[] {3, 4, 5, 7, 8}) {
            // The message numbers callbacks from 1, so index 3 is reported as callback 4.
            assertEquals("callback " + (i + 1), Integer.valueOf(400), r[i].failCode);
        }
        assertNull(r[10].success);         // 83001's failure carries CodeMsgResponse's successCode
        assertEquals("0", r[11].success);  // contribution total
        assertEquals("[]", r[9].success);  // withdrawals list
    }

    @Test
    public void clearUserDataForgetsTheLoginAndTheControlParam() {
        Activity activity = initSdk();
        Login login = new Login();
        SdkManager.anonymousLogin(login);
        await(() -> login.userId != null);
        AtomicBoolean param = new AtomicBoolean();
        SdkManager.initControlParam(param::set);
        await(param::get);
        // The control parameter is set once the callback has fired, so it is not empty before the
        // clear.
        assertFalse(SdkManager.getControlParam().isEmpty());

        // One clear resets the user ids, the session id, the control parameter and the reward
        // video count.
        SdkManager.clearUserData();
        assertEquals("", SdkManager.getWeixinUserId());
        assertEquals("", SdkInfo.sessionId);
        assertEquals("", SdkManager.getControlParam());
        assertEquals(0, PrefsStore.getRewardVideoTimes(activity));
    }

    @Test
    public void setDebugSwitchesTheSdksInfoLog() {
        initSdk();
        SdkManager.setDebug(false);
        Reply quiet = new Reply();
        // A Reply is awaited so the request has actually been sent before the log is checked for
        // its absence.
        SdkManager.getRateControl(quiet);
        await(quiet::answered);
        assertFalse(logged("sendS:", "\"actionId\":91004"));

        SdkManager.setDebug(true);
        Reply loud = new Reply();
        SdkManager.getRateControl(loud);
        await(loud::answered);
        assertTrue(logged("sendS:", "\"actionId\":91004"));
    }
}
