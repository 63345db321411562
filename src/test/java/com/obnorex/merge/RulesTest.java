/*
 * Checks the SDK's stored counting rules, its saved statistics and its id card check through the
 * public SDK calls and PrefsStore, without a full SDK init. setUp only hands SdkManager a signed
 * host activity and AdManager its context, which is enough for the counting calls to store into
 * preferences. A day change is simulated by rewriting the stored day strings with toAnotherDay
 * rather than by moving the clock, and the four-hour test moves the default time zone instead,
 * restoring it afterwards.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.user.IdCardUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** The stored rules: per-day counters, the stats kept across restarts, the id card check. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends SdkTestSupport {
    private Activity activity;

    @Before
    public void setUp() {
        activity = host();
        SdkManager.setActivity(activity);
        AdManager.getInstance().context = activity.getApplicationContext(); // as AdManager.initSdk sets it
    }

    /** Counted today, a per-day value reads 0 on another day and restarts from the next event. */
    @Test
    public void perDayCountersRestartOnAnotherDay() {
        SdkManager.showAdRewardVideo(30);
        SdkManager.showAdRewardVideo(50);
        SdkManager.showAdInterstitial(20);
        assertEquals(2, SdkManager.getRewardVideoTimesToday());
        // 40 is the mean of the two reward video eCPMs, (30 + 50) / 2; the interstitial's 20 is
        // kept apart and does not enter it.
        assertEquals(40f, SdkManager.getAverageEcpmToday(), 0.001f);
        assertEquals(1, PrefsStore.getInterstitialTimesToday(activity));
        // Called once before the banner count and once after it, so the second call shows that a
        // same-day check keeps the count.
        PrefsStore.clearFreqDataIfNewDay(activity); // as at init
        AdOperateManager.getInstance().countShow("banner", "CSJ");
        PrefsStore.clearFreqDataIfNewDay(activity);
        assertEquals(1, freq().getInt("banner", 0)); // same day: kept

        // Both files keep their own day keys, so each is moved back; the per-day counters then
        // read 0 below before any clear is called.
        toAnotherDay(activity.getSharedPreferences(PrefsStore.adInfoPrefsName, Context.MODE_PRIVATE));
        toAnotherDay(freq());
        assertEquals(0, SdkManager.getRewardVideoTimesToday());
        assertEquals(0, PrefsStore.getInterstitialTimesToday(activity));
        // Unlike the counters, the freq file is emptied only by this call, and the banner key is
        // removed rather than set to 0.
        PrefsStore.clearFreqDataIfNewDay(activity);
        assertFalse(freq().contains("banner"));

        SdkManager.showAdRewardVideo(60);
        assertEquals(1, SdkManager.getRewardVideoTimesToday());
        assertEquals(60f, SdkManager.getAverageEcpmToday(), 0.001f);
        // Two counts from before the day change plus this one: only the per-day values restart.
        assertEquals(3, PrefsStore.getRewardVideoTimes(activity)); // the lifetime count goes on
    }

    /** A new day starts the four-hour reward video count again, also in its first window (0 to 4 am). */
    @Test
    public void theFourHourCountStartsAgainOnANewDay() {
        // Saved so the finally block can restore it for the later tests that share this JVM.
        TimeZone zone = TimeZone.getDefault();
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Offset = floorMod(1 - utcHour + 12, 24) - 12, always in -12..11; at 15:00 UTC it is
        // floorMod(-2, 24) - 12 = +10, and 15 + 10 = 25, i.e. 1 am local, inside the first window.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(1 - utcHour + 12, 24) - 12))); // about 1 am
        try {
            SdkManager.showAdRewardVideo(30);
            SdkManager.showAdRewardVideo(30);
            assertEquals(2, PrefsStore.getRewardVideoTimesSplit4hour(activity));
            // Moved after two counts in the same window, so the third count reading 1 rather than
            // 3 shows the new day restarting it.
            toAnotherDay(activity.getSharedPreferences(PrefsStore.adInfoPrefsName, Context.MODE_PRIVATE));
            SdkManager.showAdRewardVideo(30);
            assertEquals(1, PrefsStore.getRewardVideoTimesSplit4hour(activity));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private SharedPreferences freq() {
        return activity.getSharedPreferences(PrefsStore.freqPrefsName, Context.MODE_PRIVATE);
    }

    /** Moves every stored day of the file back to a past date. */
    private static void toAnotherDay(SharedPreferences prefs) {
        // Only String values under keys ending in _datetime are rewritten; commit writes them
        // before the method returns.
        SharedPreferences.Editor edit = prefs.edit();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().endsWith("_datetime") && e.getValue() instanceof String) {
                // Any fixed past date does, as long as it differs from today's stored day string.
                edit.putString(e.getKey(), "2000-01-01");
            }
        }
        edit.commit();
    }

    /** The ad and recommend statistics survive a restart: saved through toJson, reloaded by PrefsStore. */
    @Test
    public void statsAreReloadedAsSaved() throws Exception {
        // Clears a manager that an earlier test in this JVM may have built and counted into, so
        // getInstance starts from the stored state.
        AdOperateManager.m_this = null;
        AdOperateManager stats = AdOperateManager.getInstance();
        stats.countRequest("CSJ");
        stats.countFill("CSJ");
        stats.countShow("banner", "CSJ");
        stats.countShow("banner", "CSJ");
        stats.countClick("banner", "CSJ");
        stats.countRecommendView(2, 5);
        stats.countRecommendClick(2, 5);
        stats.countRecommendImpression(2, 5);
        String saved = json(stats);
        // showTimes 2 from the two banner shows and impressions 1 from the one recommend
        // impression; the saved text is the failure message.
        assertTrue(saved, saved.contains("\"showTimes\":2") && saved.contains("\"impressions\":1"));

        AdOperateManager.m_this = null; // a new process
        // Equal text means all three lists reload in the same order with the same fields.
        assertEquals(saved, json(AdOperateManager.getInstance()));
    }

    private static String json(AdOperateManager stats) throws Exception {
        StringBuilder out = new StringBuilder();
        // One JSON array per list, one per line, in a fixed order; toJson is called by reflection
        // because the lists are read as List<?>.
        for (List<?> list : List.of(stats.mAdSourceOperates, stats.mAdPositionOperates, stats.mRecommendLogs)) {
            JSONArray array = new JSONArray();
            for (Object item : list) {
                array.put(item.getClass().getMethod("toJson").invoke(item));
            }
            out.append(array).append('\n');
        }
        return out.toString();
    }

    /** The real-name screen's id card check. */
    @Test
    public void idCardCheck() {
        assertTrue(IdCardUtil.isValid("11010519491231002X"));
        // The check character may be X in either case.
        assertTrue(IdCardUtil.isValid("11010519491231002x"));
        assertTrue(IdCardUtil.isValid("110105850101001"));     // 15 characters, no check digit
        assertFalse(IdCardUtil.isValid("110105194912310021")); // bad check digit
        assertFalse(IdCardUtil.isValid("110105194913310021")); // month 13
        assertFalse(IdCardUtil.isValid("110105194912320025")); // day 32
        assertFalse(IdCardUtil.isValid("110105214912310025")); // year 2149
        assertFalse(IdCardUtil.isValid("990105194912310023")); // no such region
        assertFalse(IdCardUtil.isValid("11010519491231002"));  // 17 characters
        // An X inside the date part fails even though the last character is an allowed X.
        assertFalse(IdCardUtil.isValid("1101051949X231002X"));
    }
}
