/*
 * Drives SdkManager's ad calls on a Robolectric main looper. Results are checked through the text
 * on screen, the recorded callback events, the state of AdManager's sources and positions, and
 * PrefsStore counters. Every test starts from ready(), and unit() and position() return the shared
 * AdManager objects so a test can change them in place before a show. In the reward-video tests,
 * show and a refusal are recorded at once, while reward and close arrive only when the looper
 * runs. So the order of show calls, state changes and idle() decides each asserted event list.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.merge.agent.activity.WebViewActivity;
import com.obnorex.merge.c.AdAgent;
import com.obnorex.merge.c.AgentConfig;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.SdkInfo;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ad jobs against the stand-ins. The backend's configuration has, for the app id, the units
 * Banner_10, Interstitial_20, Interstitial_45, RVideo_30, RVideo_60, Msg_15 and Splash_5 of supplier
 * CSJ (priority 7 down to 1 in that order) and one position per kind; the ad network stand-in
 * reports the number ending a unit id as its eCPM.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends SdkTestSupport {

    /** Records the events of any ad callback. */
    static final class Events extends ArrayList<String>
            implements InterstitialCallback, RewardVideoCallback, MessageCallback, AdCallback {
        /**
         * Each callback appends a short tag, and a failure appends its code as in "fail -1", so
         * tests compare the whole list to an expected sequence with List equality.
         */
        @Override public void onShow() { add("show"); }
        @Override public void onClick() { add("click"); }
        @Override public void onReward() { add("reward"); }
        @Override public void onClose() { add("close"); }
        @Override public void onFail(int code, String msg) { add("fail " + code); }
    }

    /** Inits the SDK and waits until the stand-in's configuration is applied and all its units are cached. */
    private static Activity ready() {
        Activity activity = initSdk();
        drain();
        // allMatch is true on an empty list, so it is the drain before this that must have applied
        // the configuration. After that, every source's codeId must start with APP_ID plus "_",
        // and every source must hold a cached ad.
        await(() -> AdManager.getInstance().adSources.stream()
                .allMatch(a -> a.codeId.startsWith(APP_ID + "_") && a.hasCache()));
        return activity;
    }

    private static AdAgent unit(String name) {
        // The unit is found by its full code id, APP_ID + "_" + name, for example Interstitial_45.
        // get() throws NoSuchElementException for a name not in the configuration, failing the
        // test at once.
        return AdManager.getInstance().adSources.stream().filter(a -> a.codeId.equals(APP_ID + "_" + name)).findFirst().get();
    }

    private static AgentConfig position(String name) {
        // Returns the live AgentConfig, so changes a test makes to agents, agentPercents or
        // showModel affect later shows in that test.
        return AdManager.getInstance().adPositions.stream().filter(p -> name.equals(p.name)).findFirst().get();
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** All text shown in a view and its children. */
    private static String text(View view) {
        // A TextView, which includes a Button, contributes only its own text, and a ViewGroup
        // concatenates its children depth first. Any other view adds nothing, so a screen with no
        // ad reads as "".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void bannerShowsAdInTheGivenLayoutAndHides() {
        Activity activity = ready();
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        SdkManager.showBanner("banner", layout);
        idle();
        assertEquals("AD", text(layout));
        SdkManager.hideBanner();
        idle();
        assertEquals("", text(layout));
    }

    @Test
    public void splashShowsOverTheActivityForFiveSeconds() {
        Activity activity = ready();
        SdkManager.showSplash("splash");
        idle();
        assertEquals("AD", text(content(activity)));
        // While the splash is up, resumeFromSdk reports true; the splash is gone once five seconds
        // of main-looper time have passed.
        assertTrue(SdkManager.resumeFromSdk());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("", text(content(activity)));
    }

    @Test
    public void interstitialRunsThroughShowAndClose() {
        ready();
        assertTrue(SdkManager.isInterstitialReady());
        Events events = new Events();
        SdkManager.showInterstitial("interstitial", events);
        idle();
        // An interstitial has no reward step: only show and close, in that order.
        assertEquals(Arrays.asList("show", "close"), events);
    }

    @Test
    public void rewardVideoRunsThroughShowRewardAndClose() {
        ready();
        assertTrue(SdkManager.isRewardVideoReady());
        Events events = new Events();
        SdkManager.showRewardVideo("reward_video", events);
        idle();
        assertEquals(Arrays.asList("show", "reward", "close"), events);
    }

    @Test
    public void readinessFollowsTheUnitCachesAndTheAdSwitch() {
        ready();
        Events events = new Events();
        SdkManager.showRewardVideo("reward_video", events);
        SdkManager.showRewardVideo("reward_video", events);
        idle();
        // Two shows take the two reward units, RVideo_30 and RVideo_60. Neither is cached again
        // until a second of looper time passes, so a third show fails at once with -1.
        assertFalse(SdkManager.isRewardVideoReady()); // both units shown, none re-cached yet
        SdkManager.showRewardVideo("reward_video", events);
        assertEquals("fail -1", events.get(events.size() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the re-cache after a show
        assertTrue(SdkManager.isRewardVideoReady());
        // Ads off overrides the caches: the units are cached again here, yet readiness is false
        // until adMode is set back to 1.
        AdManager.getInstance().adMode = 0; // "status" 0: ads off
        assertFalse(SdkManager.isRewardVideoReady());
        AdManager.getInstance().adMode = 1;
    }

    @Test
    public void anIntervalLimitRefusesTheNextShowTooSoon() {
        ready();
        Events events = new Events();
        SdkManager.showRewardVideo("reward_video", events);
        AdManager.getInstance().videoIntervalSec = 60; // "videoLimitInterval"
        SdkManager.showRewardVideo("reward_video", events);
        idle();
        AdManager.getInstance().videoIntervalSec = 0;
        // The refusal comes between the first video's show and its reward and close because it is
        // immediate while those wait for the looper. The refused call took no unit, so the second
        // reward unit is still ready.
        assertEquals(Arrays.asList("show", "fail -1", "reward", "close"), events);
        assertTrue(SdkManager.isRewardVideoReady());
    }

    @Test
    public void positionsChooseByTypeAndSupplier() {
        ready();
        Events events = new Events();
        SdkManager.showInterstitial("nowhere", events);
        SdkManager.showInterstitial("banner", events);       // a position without the Interstitial type
        // This replaces the position's only supplier with GDT, which has no unit in this
        // configuration.
        position("interstitial").agents.set(0, "GDT");      // a supplier with no unit here
        SdkManager.showInterstitial("interstitial", events);
        idle();
        // All three refusals are immediate and consume nothing, so both interstitial units stay
        // cached.
        assertEquals(Arrays.asList("fail -1", "fail -1", "fail -1"), events);
        assertTrue(unit("Interstitial_20").hasCache() && unit("Interstitial_45").hasCache());
    }

    @Test
    public void positionsChooseBySupplierPercentsOrElseByPriority() {
        ready();
        AgentConfig interstitial = position("interstitial");
        // With Interstitial_45 moved to supplier CSJ2, CSJ2 gets 100 percent against CSJ's 0. The
        // draw therefore lands on CSJ2, so only that unit is shown and loses its cache.
        unit("Interstitial_45").agent = "CSJ2";
        interstitial.agents.add("CSJ2");
        interstitial.agentPercents.set(0, "0");
        interstitial.agentPercents.add("100");
        SdkManager.showInterstitial("interstitial", new Events());
        assertFalse(unit("Interstitial_45").hasCache());
        assertTrue(unit("Interstitial_20").hasCache());

        // Priorities run 7 down to 1 in the listed order, so RVideo_30 has 4 and RVideo_60 has 3,
        // and showModel 1 picks RVideo_60.
        position("reward_video").showModel = 1; // the lowest priority value: RVideo_60
        SdkManager.showRewardVideo("reward_video", new Events());
        assertFalse(unit("RVideo_60").hasCache());
        assertTrue(unit("RVideo_30").hasCache());
    }

    @Test
    public void maxEcpmAdShowsTheReadyUnitWithTheHighestEcpm() {
        ready();
        Events first = new Events();
        SdkManager.showMaxEcpmAd("reward_video", first);
        idle();
        // Across all cached units the highest eCPM is 60, so the reward video RVideo_60 plays.
        assertEquals(Arrays.asList("show", "reward", "close"), first); // RVideo_60
        Events second = new Events();
        SdkManager.showMaxEcpmAd("reward_video", second);
        idle();
        // RVideo_60 is not cached again yet, so the best unit left is Interstitial_45 at 45, above
        // RVideo_30 at 30; an interstitial has no reward event.
        assertEquals(Arrays.asList("show", "close"), second); // Interstitial_45 over RVideo_30
        assertTrue(unit("RVideo_30").hasCache() && unit("Interstitial_20").hasCache());
    }

    @Test
    public void messageAdShowsAtTopOrBottomAndHides() {
        Activity activity = ready();
        Events events = new Events();
        SdkManager.showMessageAdWithDPOnTop("message", events);
        idle();
        assertEquals("AD", text(content(activity)));
        // Both calls reuse this one overlay; the second only moves its vertical gravity from TOP
        // to BOTTOM.
        FrameLayout overlay = AdManager.getInstance().messageLayout;
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) overlay.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        SdkManager.showMessageAdWithDPOnBottom("message", events);
        idle();
        assertEquals("AD", text(content(activity)));
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) overlay.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        SdkManager.hideMessageAd();
        // Hiding takes effect without idle(), and neither show added a close event.
        assertEquals("", text(content(activity)));
        assertEquals(Arrays.asList("show", "show"), events);
    }

    @Test
    public void messageAdShowsInTheHostFrameLayoutAndHides() {
        Activity activity = ready();
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        Events events = new Events();
        SdkManager.showMessageAdOnFrameLayout(layout, "message", events);
        idle();
        assertEquals("AD", text(layout));
        SdkManager.hideMessageOnFrameLayout(layout);
        // Hiding from the host layout is immediate and leaves only the single show event.
        assertEquals("", text(layout));
        assertEquals(Arrays.asList("show"), events);
    }

    @Test
    public void messageButtonAndIconShowTheMessageAd() {
        Activity activity = ready();
        Events events = new Events();
        SdkManager.showMessageButton("message", events, android.R.drawable.ic_menu_info_details);
        idle();
        assertEquals("AD", text(content(activity)));
        SdkManager.showMessageIcon("message", events, 10, 20);
        idle();
        assertEquals("AD", text(content(activity)));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) AdManager.getInstance().messageLayout.getLayoutParams();
        // The icon's x and y arguments, 10 and 20, become the overlay's left and top margins.
        assertEquals(Arrays.asList(10, 20), Arrays.asList(params.leftMargin, params.topMargin));
        assertEquals(Arrays.asList("show", "show"), events);
    }

    @Test
    public void recommendGameWaitsForTheModuleListShowsItAndHides() {
        Activity activity = ready();
        // This is called before initRecommendGame, so nothing can be shown yet; the request is
        // kept and served once the module list arrives.
        SdkManager.showRecommendGame("recommend", 10, 20); // no list yet: shown when it arrives
        SdkManager.initRecommendGame();
        drain();
        await(() -> AdManager.getInstance().recommendLayout != null && AdManager.getInstance().recommendLayout.getChildCount() == 1);
        assertEquals("game of " + APP_ID, AdManager.getInstance().recommendAds.get(0).componentName);
        FrameLayout layout = AdManager.getInstance().recommendLayout;
        // The y argument, 20, becomes the top margin of the layout that holds the icons.
        assertEquals(20, ((FrameLayout.LayoutParams) layout.getLayoutParams()).topMargin);
        ImageView icon = (ImageView) layout.getChildAt(0);
        await(() -> icon.getDrawable() != null); // the stand-in's 64 px placeholder, fetched from the game's icon URL
        assertEquals(64, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        layout.getChildAt(0).performClick(); // a type 300 game opens its page in the web view
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/games/1", intent.getStringExtra("web_view_url"));
        SdkManager.hideRecommendGame();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void ecpmAndCountFigures() {
        ready();
        // Each figure is the highest eCPM among that kind's cached units: 60 beats 30, and 45
        // beats 20.
        assertEquals(60, SdkManager.getRewardVideoEcpm(), 0);
        assertEquals(45, SdkManager.getInterstitialEcpm(), 0);
        SdkManager.showAdRewardVideo(60);
        SdkManager.showAdRewardVideo(30);
        // Reported eCPMs 60 and 30 average to 45, and LTV is their sum per thousand, 90 / 1000 =
        // 0.09. The today figures match the totals since both reports fall on one day.
        assertEquals(45f, SdkManager.getAverageEcpm(), 1e-4);
        assertEquals(0.09f, SdkManager.getLTV(), 1e-4);
        assertEquals(2, SdkManager.getRewardVideoTimes());
        assertEquals(45f, SdkManager.getAverageEcpmToday(), 1e-4);
        assertEquals(2, SdkManager.getRewardVideoTimesToday());
    }

    @Test
    public void ecpmReportsCountPerKindAndLogTheUserIn() {
        Context c = ready();
        SdkManager.clearUserData(); // no user id: a report with the heartbeat on logs the device in first
        SdkManager.showAdInterstitial(20);
        SdkManager.showAdHalfInterstitial(10);
        SdkManager.showAdMessage(5);
        drain();
        // One report per kind, so each count reaches 1, and each total eCPM equals the single
        // value reported: 20, 10 and 5.
        assertEquals(Arrays.asList(1, 1, 1, 1), Arrays.asList(PrefsStore.getInterstitialTimes(c),
                PrefsStore.getInterstitialTimesToday(c), PrefsStore.getHalfInterstitialTimes(c), PrefsStore.getMessageTimes(c)));
        assertEquals(Arrays.asList(20f, 10f, 5f), Arrays.asList(PrefsStore.getInterstitialTotalEcpm(c),
                PrefsStore.getHalfInterstitialTotalEcpm(c), PrefsStore.getMessageTotalEcpm(c)));
        assertTrue(SdkInfo.sessionId, SdkInfo.sessionId.startsWith("U")); // the stand-in's user id
    }

    @Test
    public void extraParamsAreThePositionsParams() {
        ready();
        // A known position returns its params as JSON text, and an unknown one returns an empty
        // string rather than null.
        assertEquals("{\"position\":\"banner\"}", SdkManager.getExtraParams("banner"));
        assertEquals("", SdkManager.getExtraParams("nowhere"));
    }
}
