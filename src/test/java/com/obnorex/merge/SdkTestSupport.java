package com.obnorex.merge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.stubs.BackendServer;
import com.obnorex.merge.task.TaskManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the tests: the backend stand-in on loopback with sdk.server pointing at it, a
 * host activity, and waits that let the SDK's worker threads and main looper run.
 * Each test class runs in a JVM of its own (surefire reuseForks=false), so the SDK's singletons
 * start fresh per class.
 */
public abstract class SdkTestSupport {
    protected static final String APP_ID = "10086001";
    protected static final String CHANNEL = "test";
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        System.setProperty("sdk.server", backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A host activity of a signed app (as on a device), started and resumed. */
    protected static Activity host() {
        sign();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Gives the app a signing certificate: Robolectric's package has none. */
    public static void sign() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
    }

    /** Inits the SDK as a host game does and waits until the ad configuration is applied. */
    protected static Activity initSdk() {
        Activity activity = host();
        SdkManager.init(activity, APP_ID, CHANNEL);
        await(() -> !AdManager.getInstance().adSources.isEmpty());
        return activity;
    }

    /** Runs the main looper and lets the workers go on until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Waits until every task queued so far on the SDK's executor has run, then runs the main looper. */
    protected static void drain() {
        try {
            TaskManager.getInstance().executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Whether one line of the SDK's log holds all the parts. */
    protected static boolean logged(String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("me_sdk")) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
