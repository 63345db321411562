/*
 * Exercises SdkManager's red-packet figures, game-data submit and query, level counts, heartbeat,
 * rate control, control param and events against the test backend. Each test starts from an
 * initialised SDK whose server config has been applied. Many of these calls report to no callback,
 * so the tests check the SDK's log through logged(...) and wait with await and drain from
 * SdkTestSupport. Calls that need a user first run login(), which leaves SdkInfo.sessionId set.
 * Answers that do have a callback are captured in Reply objects, whose answered, success, failCode
 * and failMsg the asserts read.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Red packets, game data, level counts, heartbeat, rate control, control param and events 1 to 5. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest extends SdkTestSupport {

    /**
     * The host from initSdk, used as the context for PrefsStore reads.
     */
    private Activity activity;

    /** Init with the stand-in's configuration applied (its logAble is 1, the bundled asset's 0). */
    @Before
    public void initWithServerConfig() {
        // Debug is switched on before init, so the log lines the tests search for include those
        // written during init.
        SdkManager.setDebug(true); // the jobs that report to no callback are seen in the SDK's log
        activity = initSdk();
        // Without this wait, a test could start while the bundled configuration is still in force.
        await(() -> AdManager.getInstance().logEnabled == 1);
    }


    /**
     * The callbacks are empty because completion is detected through sessionId. If sessionId is
     * already non-empty, the wait passes at once.
     */
    private static void login() {
        SdkManager.anonymousLogin(new WeixinLoginCallback() {
            @Override
            public void onSuccess(String nickName, String headImg, String userId) {
            }

            @Override
            public void onFail(int code, String errMsg) {
            }
        });
        await(() -> !SdkInfo.sessionId.isEmpty());
    }

    @Test
    public void redPacketFiguresFollowTheConfigAndTodaysRewardVideoEcpm() {
        // The user data is cleared first, so today's reward-video ecpm figures start from nothing.
        SdkManager.clearUserData();
        assertTrue(SdkManager.getCanShowHb());          // showHb of the stand-in's config
        assertEquals(30, SdkManager.getDynamicBaseEcpm()); // hbBaseNum absent: 30
        // The rate is today's average reward-video ecpm over the base, capped at 1. Two 15s
        // average 15, and 15/30 = 0.5. Adding 90 gives (15+15+90)/3 = 40, and 40/30 is about 1.33,
        // which is capped to 1.
        SdkManager.showAdRewardVideo(15);
        SdkManager.showAdRewardVideo(15);
        assertEquals(0.5f, SdkManager.getDynamicRedRate(), 1e-6f); // 15 / 30
        SdkManager.showAdRewardVideo(90);
        assertEquals(1f, SdkManager.getDynamicRedRate(), 0f);      // 40 / 30, capped

        login();
        // Amounts add up in preferences: 7 + 5 = 12.
        SdkManager.addHBAmount(7);
        SdkManager.addHBAmount(5);
        assertEquals(12, PrefsStore.getHbAmount(activity));
        // the amount's RSA+AES body needs the channel key (UuidUtil.encodeUuidSegments): it goes out
        // without a body
        await(() -> logged("sendS:{\"actionId\":93000}"));
    }

    @Test
    public void redConfigNeedsALoginAndThenTheChannelKey() {
        SdkManager.clearUserData();
        Reply notLoggedIn = new Reply();
        // Without a login, the failure with code -1 arrives before the call returns, which is why
        // there is no await.
        SdkManager.getDynamicRedConfig(notLoggedIn);
        assertEquals(Integer.valueOf(-1), notLoggedIn.failCode);

        login();
        Reply config = new Reply();
        SdkManager.getDynamicRedConfig(config);
        // After login the request does reach the backend, so the failure now comes from its reply
        // rather than from the login check.
        await(config::answered);
        // the request's RSA+AES body needs the channel key (UuidUtil.encodeUuidSegments): it goes out
        // without a body, and the stand-in's refusal reaches the callback
        assertEquals(Integer.valueOf(400), config.failCode);
        assertEquals("encrypted data missing", config.failMsg);
    }

    @Test
    public void gameInfoSubmitNeedsTheChannelKeyAndTheQueryAnswersForTheUser() throws Exception {
        login();
        Reply submit = new Reply();
        HashMap<String, Integer> numeric = new HashMap<>();
        numeric.put("coins", 5);
        HashMap<String, Float> speeds = new HashMap<>();
        speeds.put("wa1", 1.5f);
        SdkManager.submitGameInfo(numeric, speeds, "level=3", submit);
        // drain lets all pending work finish, so the assertFalse below shows that no answer ever
        // comes, not that one is still on its way.
        drain();
        assertFalse(submit.answered()); // its body cannot be built without the hidden channel key

        Reply query = new Reply();
        SdkManager.getGameInfo(query);
        await(query::answered);
        // The query reply is a JSON object holding the logged-in user's id and both maps' keys.
        JSONObject info = new JSONObject(query.success);
        assertEquals(SdkInfo.sessionId, info.getString("userid"));
        assertTrue(info.has("NUMERIC_CALCULATE") && info.has("HONGBAO_SPEED"));
    }

    @Test
    public void aSecondStartSendsTheUserIdTheFirstLoggedIn() throws Exception {
        login();
        String userId = SdkInfo.sessionId;
        SdkInfo.sessionId = ""; // a new process: the statics are gone, the preferences stay
        // Init reads the user id back from preferences into SdkInfo.sessionId.
        SdkManager.init(activity, APP_ID, CHANNEL);
        assertEquals(userId, SdkInfo.sessionId);

        Reply query = new Reply();
        SdkManager.getGameInfo(query);
        await(query::answered);
        assertEquals(userId, new JSONObject(query.success).getString("userid"));
        Reply config = new Reply();
        SdkManager.getDynamicRedConfig(config);
        await(config::answered);
        assertEquals("encrypted data missing", config.failMsg); // past the login check
    }

    @Test
    public void countLevelSendsANamedLevelOnly() {
        // An empty level id is rejected with a log line and nothing is sent.
        SdkManager.countLevel("", 1, 10);
        assertTrue(logged("level id is null"));
        SdkManager.countLevel("L3", 2, 42);
        // "71001 200" shows that the level request finished with status 200; only then is its sent
        // body checked.
        await(() -> logged("71001 200"));
        assertTrue(logged("sendS:", "\"levelId\":\"L3\"", "\"clearanceTime\":42"));
    }

    @Test
    public void heartbeatAddsAMinuteOfGameTimeEachMinuteAndReportsIt() {
        login();
        long duration = SdkManager.getGameDuration();
        int before = PrefsStore.getGameTime(activity);
        SdkManager.startHeartbeat();
        // Advancing the main looper's clock by 60 seconds runs the heartbeat's one-minute tick
        // once, which adds 60 to the stored game time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(before + 60, PrefsStore.getGameTime(activity));
        await(() -> logged("71003 200"));
        assertTrue(logged("sendS:", "\"currentGameTime\":60"));
        // Game duration may grow but must not shrink over the heartbeat.
        assertTrue(SdkManager.getGameDuration() >= duration);
    }

    @Test
    public void rateControlAnswersTheProjectsRate() throws Exception {
        Reply rate = new Reply();
        SdkManager.getRateControl(rate);
        await(rate::answered);
        // The reply is a JSON array; its first entry is expected for this app's id with a rate of
        // 100.
        JSONObject first = new JSONArray(rate.success).getJSONObject(0);
        assertEquals(APP_ID, first.getString("projectId"));
        assertEquals(100, first.getInt("rate"));
    }

    @Test
    public void controlParamHoldsTheReplyToTheInitRequest() throws Exception {
        AtomicBoolean complete = new AtomicBoolean();
        // complete::set serves as the callback, so the wait ends when the init request reports
        // completion.
        SdkManager.initControlParam(complete::set);
        await(complete::get);
        // The control param holds the init reply as raw JSON, whose biz object echoes the app id
        // and channel that init used.
        JSONObject biz = new JSONObject(SdkManager.getControlParam()).getJSONObject("biz");
        assertEquals(APP_ID, biz.getString("appid"));
        assertEquals(CHANNEL, biz.getString("channel"));
    }

    @Test
    public void submitEventGoesOutWithoutItsBodyWhichNeedsTheChannelKey() {
        SdkManager.submitEvent1To5(EventEnum.EVENT3);
        // 96001 is the reply's action id and 96000 the request's. The data: log line shows the
        // event name before the body is dropped.
        await(() -> logged("receiveS:", "\"actionId\":96001", "\"code\":400"));
        assertTrue(logged("data:", "\"eventName\":\"EVENT3\""));
        assertTrue(logged("sendS:{\"actionId\":96000}")); // RSA+AES body dropped (UuidUtil.encodeUuidSegments)
    }
}
