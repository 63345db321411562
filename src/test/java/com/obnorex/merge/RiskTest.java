package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The risk and natural-user queries (and the Aliyun set-up) that the first config reply of a JVM
 * schedules on the main looper. Robolectric drops pending main-looper messages between tests, so
 * they are tested in a class of their own, in its one test.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskTest extends SdkTestSupport {


    @Test
    public void naturalUserRiskFlagsAndAliyunFollowTheQueriesAfterInit() {
        AtomicInteger natural = new AtomicInteger();
        SdkManager.setNaturalCallback(natural::set);
        SdkManager.initAliyunSecurity("ali_key");
        SdkManager.setDebug(true);
        initSdk();
        drain(); // the config reply has started the delayed queries
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> natural.get() != 0);
        // the stand-in's source type for the Android id the 94008 request carries
        int expected = Math.floorMod(SdkManager.getAndroidId().hashCode(), 2) + 1;
        assertEquals(expected, natural.get());
        assertEquals(expected, SdkManager.getNaturalUser());
        await(() -> logged("receiveS:", "\"actionId\":94011"));
        assertFalse(SdkManager.getRiskUser()); // no risk flag, and every risk switch is off
        assertFalse(SdkManager.hasInitAliyunSecutiry()); // the stand-in's config has no aliyunSwitch
    }

}
