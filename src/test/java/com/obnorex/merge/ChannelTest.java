/*
 * Checks how SdkManager passes login, exit, the float window, application init and activity
 * results to ChannelManager's channelUtil, both with the configured ChannelUtilOppo and with
 * channelUtil set to null. Several tests replace channels.channelUtil on the same ChannelManager
 * instance that SdkManager reads. restoreChannel puts back the value read when the test object was
 * built, so a null or a subclass cannot carry over into the next test. Callbacks are turned into
 * strings in a list, so one assertEquals checks both the order and the content of every answer.
 */
package com.obnorex.merge;

import static com.obnorex.merge.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.agent.oppo.ChannelUtilOppo;
import com.obnorex.merge.manager.ChannelManager;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends SdkTestSupport {
    /**
     * The object each test reads or changes; the tests only work because SdkManager reads this
     * same instance.
     */
    private final ChannelManager channels = ChannelManager.getInstance();
    /**
     * JUnit builds a new test object before each test runs, so this holds channelUtil as it was
     * before the test changed anything.
     */
    private final ChannelUtil channelStandIn = channels.channelUtil;

    @After
    public void restoreChannel() {
        // @After runs even when an assertion fails, so a replaced channel never outlives its test.
        channels.channelUtil = channelStandIn;
    }

    /**
     * Writes each answer as "loginType userId" or "fail code msg", in the order the SDK called
     * them.
     */
    private static LoginCallback recorder(List<String> answers) {
        return new LoginCallback() {
            @Override
            public void onSuccess(int loginType, String userId) {
                answers.add(loginType + " " + userId);
            }

            @Override
            public void onFail(int code, String msg) {
                answers.add("fail " + code + " " + msg);
            }
        };
    }

    @Test
    public void channelLoginAnswersWithTheChannelsUserId() {
        Activity host = initSdk();
        List<String> answers = new ArrayList<>();
        // There is no await before the assert, so this test relies on the Oppo channel answering
        // before channelLogin returns.
        SdkManager.channelLogin(host, recorder(answers));
        assertEquals(List.of(ChannelUtilOppo.LOGIN_TYPE_CHANNEL + " oppo_"
                + Md5Util.md5Upper(SdkInfo.androidId + SdkInfo.channelId).substring(0, 12)), answers);
    }

    @Test
    public void channelLoginWithoutAChannelLogsInByItself() {
        Activity host = initSdk();
        // With no channel, the SDK logs in through its own backend, which answers later on another
        // path, so the test has to await the answer.
        channels.channelUtil = null;
        List<String> answers = new ArrayList<>();
        SdkManager.channelLogin(host, recorder(answers));
        await(() -> !answers.isEmpty());
        // the backend stand-in's user id for this app and device
        assertEquals(List.of("1 U" + Md5Util.md5Upper(SdkInfo.appId + SdkInfo.androidId + "123456").substring(0, 12)), answers);
    }

    /** Lets ChannelManager.exitApp run to its System.exit without ending the test JVM. */
    private static final class NoExit extends SecurityManager {
        /**
         * The code last passed to System.exit; it stays null if exit was never reached.
         */
        Integer status;

        /**
         * Both checkPermission overrides are empty, so installing this manager blocks nothing
         * except exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // The code is recorded before throwing, so the test can read it even though
            // System.exit never completes.
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void exitGameWithoutAChannelAsksFirst() {
        Activity host = initSdk();
        channels.channelUtil = null;
        SdkManager.exitGame(host);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定退出游戏?", shadowOf(dialog).getMessage().toString());
        // The first round shows that the negative button only closes the dialog and leaves the
        // host running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());

        // A second call opens a new dialog, which is read again because the first one was
        // dismissed.
        SdkManager.exitGame(host);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        NoExit noExit = new NoExit();
        SecurityManager before = System.getSecurityManager();
        // The manager is installed only around the click, and the finally block restores the
        // previous one even if the click throws, so later tests get normal exit checks.
        System.setSecurityManager(noExit);
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        } finally {
            System.setSecurityManager(before);
        }
        // The positive button must both finish the host and call System.exit with status 0.
        assertTrue(host.isFinishing());
        assertEquals(Integer.valueOf(0), noExit.status);
    }

    @Test
    public void floatWindowIsShownAndHiddenByTheChannel() {
        Activity host = initSdk();
        SdkManager.showFloatWindow(host);
        // The float window is found by its "OPPO" text in the decor view: present after show and
        // gone after hide.
        assertNotNull(find(host.getWindow().getDecorView(), "OPPO"));
        SdkManager.hideFloatWindow(host);
        assertNull(find(host.getWindow().getDecorView(), "OPPO"));
    }

    @Test
    public void applicationInitHandsTheConfigToTheChannel() throws Exception {
        JSONObject config = new JSONObject().put("appKey", "k1");
        // This test does not call initSdk, so applicationInit alone must leave a ChannelUtilOppo
        // in channelUtil for the cast below to work.
        SdkManager.applicationInit(host().getApplication(), config);
        // assertSame checks that the channel holds the very config object passed in, not an equal
        // one.
        assertSame(config, ((ChannelUtilOppo) channels.channelUtil).config);
    }

    @Test
    public void activityResultsReachTheChannel() {
        List<String> results = new ArrayList<>();
        // The anonymous subclass overrides only onActivityResult, so everything else behaves as in
        // ChannelUtilOppo.
        channels.channelUtil = new ChannelUtilOppo() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                results.add(requestCode + " " + resultCode + " " + data.getAction());
            }
        };
        // With requestCode 7, RESULT_OK (-1) and action "done", the channel should record exactly
        // "7 -1 done".
        SdkManager.onActivityResult(host(), 7, Activity.RESULT_OK, new Intent("done"));
        assertEquals(List.of("7 " + Activity.RESULT_OK + " done"), results);
    }
}
