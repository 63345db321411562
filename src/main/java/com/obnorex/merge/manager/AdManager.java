/*
 * The singleton every SdkManager job runs through. It holds the ad sources and positions the
 * configuration fills, chooses and shows ads, keeps the per-day ad statistics in PrefsStore,
 * stores the host's callbacks and forwards the server replies to them, opens the real-name and
 * youth-mode screens, and starts the delayed risk and attribution tasks. Callbacks are delivered
 * on the main thread. Its delayed tasks and SDK listeners are the named classes beside it
 * (CsjInterstitialCacheTask, RealNameCheckTask, AliyunInitTask and the like).
 */
package com.obnorex.merge.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.shuzilm.core.Main;

import com.obnorex.merge.ABTestCallback;
import com.obnorex.merge.AdCallback;
import com.obnorex.merge.AlipayLoginCallback;
import com.obnorex.merge.GameInfoCallback;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.NaturalCallback;
import com.obnorex.merge.ParamCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.PayOrderListCallback;
import com.obnorex.merge.RateControlCallback;
import com.obnorex.merge.RealNameCallback;
import com.obnorex.merge.RedConfigCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SubmitCallback;
import com.obnorex.merge.TixianCallback;
import com.obnorex.merge.TixianHistoryCallback;
import com.obnorex.merge.WeixinLoginCallback;
import com.obnorex.merge.agent.activity.WebViewActivity;
import com.obnorex.merge.c.AdAgent;
import com.obnorex.merge.c.AgentConfig;
import com.obnorex.merge.http.action.RewardVideoCountRequest;
import com.obnorex.merge.http.action.DeviceInfoRequest;
import com.obnorex.merge.http.action.EventReportRequest;
import com.obnorex.merge.http.action.RiskChannelRequest;
import com.obnorex.merge.module.ModuleComponent;
import com.obnorex.merge.pay.PayCallbackHandler;
import com.obnorex.merge.pay.PayConfig;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.user.UserConfirmActivity;
import com.obnorex.merge.user.YoungGotoCloseActivity;
import com.obnorex.merge.user.YoungGotoOpenActivity;
import com.obnorex.merge.user.YoungPromptActivity;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {

    // authenticationStatus of the real-name replies (-1: none stored)
    static final int CERT_OK = 0;
    static final int CERT_PENDING = 1;
    static final int CERT_FAIL = 2;

    // delays (ms) of the tasks started after init; the server does not give them
    private static final long CACHE_DELAY = 1000L, CSJ_CACHE_DELAY = 3000L, CSJ_OTHER_CACHE_DELAY = 5000L;
    private static final long NATURAL_QUERY_DELAY = 3000L, RISK_QUERY_DELAY = 6000L, REAL_NAME_DELAY = 5000L;
    /**
     * Serves both as the delay between heartbeats and as the interval sent with each heartbeat.
     */
    private static final int HEARTBEAT_SECONDS = 60;
    // the agents whose caching waits for CsjInterstitialCacheTask, CsjVideoCacheTask and CsjOtherCacheTask
    private static final List<String> CSJ_AGENTS = Arrays.asList("CSJ", "CSJV", "CSJNative", "CSJMessage");

    private static AdManager instance;

    /**
     * Synchronized so that two threads calling for the first time cannot create two instances; the
     * constructor is private, so this is the only way in.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private AdManager() {
    }

    /**
     * Bound to the main looper, so every task posted through it runs on the UI thread whichever
     * thread posted it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The scheduled tasks are kept as fields so that removeCallbacks can cancel the very instances
     * posted before; a fresh lambda on each call could not be removed.
     */
    private final Runnable cacheOthers = this::cacheNonCsjAds;
    private final Runnable cacheCsjInterstitial = new CsjInterstitialCacheTask(this);
    private final Runnable cacheCsjVideo = new CsjVideoCacheTask(this);
    private final Runnable cacheCsjOthers = new CsjOtherCacheTask(this);
    private final Runnable realNameCheck = new RealNameCheckTask(this);
    private final Runnable bannerRefresh = this::refreshBanner;
    private final Runnable heartbeat = this::heartbeatTick;

    /**
     * Set to the application context by initSdk; ctx() falls back to the current activity while it
     * is still null.
     */
    public Context context;

    // ---------------------------------------------------------------- init and A/B

    /**
     * Binds the application context, loads the stored statistics and applies the ad configuration
     * (cache, else defaultSource.txt; then server action 20000, whose 20001 reply starts
     * initDelayedTasks). Runs again on every init call.
     */
    public void initSdk(Activity activity) {
        // assignGroup passes SdkInfo.getActivity(), which may be null; then nothing is
        // initialised, not even the context.
        if (activity == null) {
            LogInfo.error("initSdk: no activity");
            return;
        }
        context = activity.getApplicationContext();
        // Only the first init records the time; later calls keep it.
        if (splashTime == 0) {
            splashTime = System.currentTimeMillis();
        }
        PrefsStore.setNewUserFirstTimestamp(context, System.currentTimeMillis());
        PrefsStore.clearFreqDataIfNewDay(context);
        AdOperateManager.getInstance();
        RemoteOperateManager.initConfig();
        // The cache tasks read adSources when they run, one to five seconds later, so sources
        // added by a config reply in between are cached too.
        cacheAdDelayed();
        RemoteOperateManager.uploadOperateInfo();
        RemoteOperateManager.uploadRecommendLogs();
        RemoteOperateManager.fetchChannel();
    }

    private boolean delayedTasksStarted;

    /**
     * Started once per process by the first 200 config reply (on the network thread): natural-user
     * query, Aliyun and Shumeng risk ids, automatic real-name check, install and risk reports.
     */
    public void initDelayedTasks() {
        // The check and the set happen under the lock so that two replies on different threads
        // cannot both start the tasks; the tasks themselves are posted outside it.
        synchronized (this) {
            if (delayedTasksStarted) {
                return;
            }
            delayedTasksStarted = true;
        }
        if (limitNaturalUser == 1) {
            mainHandler.postDelayed(new NaturalUserQueryTask(this), NATURAL_QUERY_DELAY);
        }
        // Aliyun starts only with both the switch on and a non-empty key.
        if (aliyunEnabled == 1 && !TextUtils.isEmpty(aliyunAppKey)) {
            mainHandler.post(new AliyunInitTask(this));
        }
        // The Shumeng id query needs a context; its result goes to ShumengDidListener.
        if (shumengEnabled == 1 && ctx() != null) {
            Main.getQueryID(ctx(), SdkInfo.channelId, new ShumengDidListener(this));
        }
        if (SdkInfo.needAutoRealName) {
            mainHandler.postDelayed(realNameCheck, REAL_NAME_DELAY);
        }
        RemoteOperateManager.submitTask(new DeviceInfoRequest());
        RewardVideoCountRequest rewardVideoCountRequest = new RewardVideoCountRequest();
        // The reported count is the stored reward-video count at this moment.
        rewardVideoCountRequest.rewardVideoCount = PrefsStore.getRewardVideoAdCt(ctx());
        RemoteOperateManager.submitTask(rewardVideoCountRequest);
        // after the Aliyun and Shumeng ids were reported, ask for the risk flags
        mainHandler.postDelayed(() -> RemoteOperateManager.submitTask(new RiskChannelRequest()), RISK_QUERY_DELAY);
    }

    public ABTestCallback abTestCallback;

    /**
     * Returns the group letter that assignGroup stored, read back from PrefsStore.
     */
    public String getAbFlag() {
        return PrefsStore.getTestFlag(ctx());
    }

    /** Two groups: A below SdkInfo.abGroupAEnd, else B, out of abGroupBEnd. */
    public void initAbDefault() {
        assignGroup(false);
    }

    /** Three groups: A below abGroupAEnd, B below abGroupBEnd, else C, out of abGroupCEnd. */
    public void initAbcDefault() {
        assignGroup(true);
    }

    /** Same as initAbDefault with the bounds AbConfigCallback has just written. */
    public void initAbFromConfig() {
        assignGroup(false);
    }

    /** Same as initAbcDefault with the bounds AbcConfigCallback has just written. */
    public void initAbcFromConfig() {
        assignGroup(true);
    }

    /**
     * Draws the group, points SdkInfo.appId and channelId at that group's values, stores and
     * reports the letter, then initialises the SDK again with those ids in place.
     */
    private void assignGroup(boolean threeGroups) {
        int total = threeGroups ? SdkInfo.abGroupCEnd : SdkInfo.abGroupBEnd;
        // Math.max keeps the bound positive, since nextInt rejects 0; with bounds A=30, B=100 a
        // draw of 29 is A and 30 is B. With a total of 0 the draw is always 0.
        int r = new Random().nextInt(Math.max(total, 1));
        String group;
        if (r < SdkInfo.abGroupAEnd) {
            group = "A";
            SdkInfo.appId = SdkInfo.appIdA;
            SdkInfo.channelId = SdkInfo.channelA;
        } else if (!threeGroups || r < SdkInfo.abGroupBEnd) {
            group = "B";
            SdkInfo.appId = SdkInfo.appIdB;
            SdkInfo.channelId = SdkInfo.channelB;
        } else {
            group = "C";
            SdkInfo.appId = SdkInfo.appIdC;
            SdkInfo.channelId = SdkInfo.channelC;
        }
        LogInfo.info("ab group:" + group + " (" + r + ")");
        // The flag is saved only while an activity exists, but the callback below still receives
        // the group.
        Activity activity = SdkInfo.getActivity();
        if (activity != null) {
            PrefsStore.setTestFlag(activity, group);
        }
        // Called directly on the thread running assignGroup, not through runOnMain.
        if (abTestCallback != null) {
            abTestCallback.onResult(group);
        }
        initSdk(activity);
    }

    // ---------------------------------------------------------------- sources, positions, caching

    // Replaced, never changed in place, by add/destroy: readers on the main thread keep a whole list.
    public volatile ArrayList<AdAgent> adSources = new ArrayList<AdAgent>();
    public volatile ArrayList<AgentConfig> adPositions = new ArrayList<AgentConfig>();

    /**
     * Copies, appends and swaps in the new list, so a reader iterating the old list never sees it
     * change; a null agent is ignored.
     */
    public synchronized void addAdAgent(AdAgent agent) {
        if (agent != null) {
            ArrayList<AdAgent> list = new ArrayList<AdAgent>(adSources);
            list.add(agent);
            adSources = list;
        }
    }

    public synchronized void addAdPosition(AgentConfig position) {
        if (position != null) {
            ArrayList<AgentConfig> list = new ArrayList<AgentConfig>(adPositions);
            list.add(position);
            adPositions = list;
        }
    }

    /**
     * Same as addAdPosition.
     */
    public void addAgentConfig(AgentConfig position) {
        addAdPosition(position);
    }

    /**
     * Banners are destroyed only while an activity exists; the source list is emptied either way.
     */
    public synchronized void destroyAdSources() {
        if (SdkInfo.getActivity() != null) {
            for (AdAgent agent : adSources) {
                agent.destroyBanner();
            }
        }
        adSources = new ArrayList<AdAgent>();
    }

    /** Starts loading one ad for every unit of this agent and type that has none and tries none. */
    static void cacheAd(String agentName, String type) {
        AdManager manager = getInstance();
        // With ads switched off nothing is loaded and no request is counted.
        if (!manager.adsOn()) {
            return;
        }
        for (AdAgent agent : manager.adSources) {
            // agentName and type must be non-null, since equals is called on them; units without
            // agentUtil are skipped, and hasTryCache keeps a unit from starting a second load
            // while one is under way.
            if (agentName.equals(agent.agent) && type.equals(agent.type) && agent.agentUtil != null
                    && !agent.hasCache() && !agent.hasTryCache()) {
                // One request is counted for each load started.
                AdOperateManager.getInstance().countRequest(agent.adSid);
                agent.cacheAd();
            }
        }
    }

    /** Schedules caching of every source; the CSJ family later, through the Csj*CacheTask classes. */
    public void cacheAdDelayed() {
        // Removing before posting keeps one pending run of each task, however often initSdk runs.
        mainHandler.removeCallbacks(cacheOthers);
        mainHandler.removeCallbacks(cacheCsjInterstitial);
        mainHandler.removeCallbacks(cacheCsjVideo);
        mainHandler.removeCallbacks(cacheCsjOthers);
        mainHandler.postDelayed(cacheOthers, CACHE_DELAY);
        mainHandler.postDelayed(cacheCsjInterstitial, CSJ_CACHE_DELAY);
        mainHandler.postDelayed(cacheCsjVideo, CSJ_CACHE_DELAY);
        mainHandler.postDelayed(cacheCsjOthers, CSJ_OTHER_CACHE_DELAY);
    }

    /**
     * Each non-CSJ source with a name and type triggers cacheAd for its pair; a pair met twice is
     * harmless, because cacheAd skips units that already hold or try a cache.
     */
    private void cacheNonCsjAds() {
        for (AdAgent agent : adSources) {
            if (!CSJ_AGENTS.contains(agent.agent) && agent.agent != null && agent.type != null) {
                cacheAd(agent.agent, agent.type);
            }
        }
    }

    public int adMode;         // "status": ads on when not 0
    public int adSwitch = 1;   // "adSwitch": ads on when not 0
    public int initVideoCount; // "initVideoCount"

    /**
     * Both must be non-zero; adMode starts at 0, so ads stay off until a config sets "status".
     */
    private boolean adsOn() {
        return adMode != 0 && adSwitch != 0;
    }

    /**
     * The position's agent of this type that can show now: the last position with the name, its
     * suppliers, and among the ready units either a draw by suppliersPercent (showModel 0) or the
     * lowest priority value. Null when none.
     */
    private AdAgent pickAgent(String positionName, String type) {
        if (!adsOn()) {
            return null;
        }
        // When several positions share the name, the last one in the list wins.
        AgentConfig position = null;
        for (AgentConfig config : adPositions) {
            if (config.name != null && config.name.equals(positionName)) {
                position = config;
            }
        }
        // An empty types list admits every type; otherwise the requested type must be listed.
        if (position == null || (!position.types.isEmpty() && !position.types.contains(type))) {
            return null;
        }
        ArrayList<AdAgent> ready = new ArrayList<AdAgent>();
        ArrayList<Integer> weights = new ArrayList<Integer>();
        int total = 0;
        for (AdAgent agent : adSources) {
            // The index into the position's agents list also selects the matching entry of
            // agentPercents.
            int index = position.agents.indexOf(agent.agent);
            // Banner and Splash units load when shown, so for them no cache is required.
            boolean loadsOnShow = "Banner".equals(type) || "Splash".equals(type);
            if (index >= 0 && type.equals(agent.type) && agent.agentUtil != null && (loadsOnShow || agent.hasCache())) {
                int weight = 0;
                try {
                    // A missing entry, a null or a non-number throws a RuntimeException and leaves
                    // the weight at 0.
                    weight = Integer.parseInt(position.agentPercents.get(index).trim());
                } catch (RuntimeException e) {
                    // no or bad percent: weight 0
                }
                ready.add(agent);
                weights.add(weight);
                // Negative weights count as 0 both in the total and in the draw below.
                total += Math.max(weight, 0);
            }
        }
        if (ready.isEmpty()) {
            return null;
        }
        // Weighted draw: weights 30 and 70 give a total of 100; a draw of 45 minus 30 leaves 15,
        // minus 70 goes below 0, so the second unit is picked. A total of 0 falls through to
        // priority.
        if (position.showModel == 0 && total > 0) {
            int r = new Random().nextInt(total);
            for (int i = 0; i < ready.size(); i++) {
                r -= Math.max(weights.get(i), 0);
                if (r < 0) {
                    return ready.get(i);
                }
            }
        }
        // The lowest priority value wins; on a tie the unit earliest in adSources stays.
        AdAgent best = ready.get(0);
        for (AdAgent agent : ready) {
            if (agent.priority < best.priority) {
                best = agent;
            }
        }
        return best;
    }

    /**
     * True when any unit of the type holds a cache, whatever position it belongs to.
     */
    private boolean hasReady(String type) {
        if (!adsOn()) {
            return false;
        }
        for (AdAgent agent : adSources) {
            if (type.equals(agent.type) && agent.hasCache()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zero or negative seconds never block; with 30 s, a show 20 s ago gives 20000 < 30000, so it
     * is too soon.
     */
    private static boolean tooSoon(long last, int seconds) {
        return seconds > 0 && System.currentTimeMillis() - last < seconds * 1000L;
    }

    private void recache(AdAgent agent) {
        // Reloads the shown unit's agent and type one second later; cacheAd skips units that still
        // hold or try a cache.
        mainHandler.postDelayed(() -> cacheAd(agent.agent, agent.type), CACHE_DELAY);
    }

    // ---------------------------------------------------------------- banner, splash, interstitial, video

    public ViewGroup bannerContainer;
    public String positionName;
    private int bannerRefreshSeconds;

    public void showBanner(String positionName, ViewGroup container) {
        if (container == null) {
            return;
        }
        // Container and position are kept for refreshBanner.
        bannerContainer = container;
        this.positionName = positionName;
        AdAgent agent = pickAgent(positionName, "Banner");
        if (agent == null) {
            LogInfo.error("no banner for " + positionName);
        } else {
            runOnMain(() -> agent.showBanner(container, positionName));
        }
        // The refresh is rescheduled on every call, even when no banner was found, so it retries
        // later; an interval of 0 stops it.
        mainHandler.removeCallbacks(bannerRefresh);
        if (bannerRefreshSeconds > 0) {
            mainHandler.postDelayed(bannerRefresh, bannerRefreshSeconds * 1000L);
        }
    }

    /**
     * Destroys every banner unit and shows again, which schedules the next refresh; the loop ends
     * only when the interval is 0 or the container is null.
     */
    private void refreshBanner() {
        ViewGroup container = bannerContainer;
        if (container != null) {
            for (AdAgent agent : adSources) {
                if ("Banner".equals(agent.type)) {
                    agent.destroyBanner();
                }
            }
            showBanner(positionName, container);
        }
    }

    public void hideBannerSource(String agentName, String kind) {
        for (AdAgent agent : adSources) {
            if (agentName.equals(agent.agent) && kind.equals(agent.type)) {
                agent.destroyBanner();
            }
        }
    }

    /** Receives "bannerUpdateInterval": seconds between banner refreshes, 0 for none. */
    public void setBannerUpdateInterval(int bannerUpdateInterval) {
        bannerRefreshSeconds = bannerUpdateInterval;
    }

    public int splashIntervalSec;
    public long splashTime;
    private long lastSplashTime;

    public void showSplashAd(String positionName) {
        // When it is too soon no agent is picked; there is no host callback, only a log line.
        AdAgent agent = tooSoon(lastSplashTime, splashIntervalSec) ? null : pickAgent(positionName, "Splash");
        if (agent == null) {
            LogInfo.error("no splash for " + positionName);
            return;
        }
        // The interval starts at the attempt to show, not at a successful display.
        lastSplashTime = System.currentTimeMillis();
        sdkScreenOpened = true;
        // Splash units load when shown, so the request is counted here rather than in cacheAd.
        AdOperateManager.getInstance().countRequest(agent.adSid);
        runOnMain(() -> agent.showSplash(positionName));
    }

    public int interstitialIntervalSec;
    private long lastInterstitialTime;

    public void showInterstitialAd(String positionName, InterstitialCallback callback) {
        AdAgent agent = tooSoon(lastInterstitialTime, interstitialIntervalSec) ? null : pickAgent(positionName, "Interstitial");
        if (agent == null) {
            if (callback != null) {
                // The failure reaches the host on the main thread, whether the cause is the
                // interval, no position or no ready unit.
                runOnMain(() -> callback.onFail(-1, "暂无可展示的插屏广告"));
            }
            return;
        }
        // Set before the show result is known, so a show that fails still starts the interval.
        lastInterstitialTime = System.currentTimeMillis();
        sdkScreenOpened = true;
        runOnMain(() -> agent.showInterstitial(positionName, callback));
        recache(agent);
    }

    public boolean hasInterstitialReady() {
        return hasReady("Interstitial");
    }

    public int videoIntervalSec;
    private long lastVideoTime;

    public void showRewardVideoAd(String positionName, RewardVideoCallback callback) {
        AdAgent agent = tooSoon(lastVideoTime, videoIntervalSec) ? null : pickAgent(positionName, "RVideo");
        if (agent == null) {
            if (callback != null) {
                // The failure reaches the host on the main thread, whether the cause is the
                // interval, no position or no ready unit.
                runOnMain(() -> callback.onFail(-1, "暂无可展示的激励视频"));
            }
            return;
        }
        // Set before the show result is known, so a show that fails still starts the interval.
        lastVideoTime = System.currentTimeMillis();
        sdkScreenOpened = true;
        runOnMain(() -> agent.showRewardVideo(positionName, callback));
        recache(agent);
    }

    public boolean hasRewardVideoReady() {
        return hasReady("RVideo");
    }

    /** Shows the ready interstitial or reward video with the highest eCPM of all sources. */
    public void showMaxEcpmAd(String positionName, AdCallback adCallback) {
        // Ignores positions and show intervals; among ready interstitial and reward units the
        // first one with the strictly highest eCPM wins.
        AdAgent best = null;
        if (adsOn()) {
            for (AdAgent agent : adSources) {
                if (("Interstitial".equals(agent.type) || "RVideo".equals(agent.type)) && agent.hasCache()
                        && (best == null || agent.getEcpm() > best.getEcpm())) {
                    best = agent;
                }
            }
        }
        if (best == null) {
            if (adCallback != null) {
                runOnMain(() -> adCallback.onFail(-1, "暂无可展示的广告"));
            }
            return;
        }
        AdAgent agent = best;
        // Wraps the host's AdCallback so the same object serves as interstitial and as
        // reward-video callback.
        MaxEcpmCallback callback = new MaxEcpmCallback(adCallback);
        sdkScreenOpened = true;
        runOnMain(() -> {
            agent.showInterstitial(positionName, callback);
            agent.showRewardVideo(positionName, callback);
        });
        recache(agent);
    }

    /** Passes the interstitial or reward video events on to the host's AdCallback. */
    static final class MaxEcpmCallback implements InterstitialCallback, RewardVideoCallback {
        final AdCallback callback;

        MaxEcpmCallback(AdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onShow() {
            if (callback != null) callback.onShow();
        }

        @Override
        public void onClick() {
            if (callback != null) callback.onClick();
        }

        @Override
        public void onReward() {
            if (callback != null) callback.onReward();
        }

        @Override
        public void onClose() {
            if (callback != null) callback.onClose();
        }

        @Override
        public void onFail(int code, String msg) {
            if (callback != null) callback.onFail(code, msg);
        }
    }

    // ---------------------------------------------------------------- message ads, age tag

    // overlay on the activity content, shared by the message ads and the age tag
    public FrameLayout messageLayout;

    public void showMessageAd(String positionName, MessageCallback callback, int topOrBottom) {
        showMessage(positionName, callback, agent -> {
            Context c = SdkInfo.getActivity();
            // Width, height and margins come from SdkInfo in dp; topOrBottom 0 anchors the ad at
            // the top, any other value at the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(c, SdkInfo.getMessageAdWidth()),
                    dpToPx(c, SdkInfo.getMessageAdHeight()), Gravity.CENTER_HORIZONTAL | (topOrBottom == 0 ? Gravity.TOP : Gravity.BOTTOM));
            params.setMargins(dpToPx(c, SdkInfo.getMessageLeftMargin()), dpToPx(c, SdkInfo.getMessageTopMargin()),
                    dpToPx(c, SdkInfo.getMessageRightMargin()), dpToPx(c, SdkInfo.getMessageBottomMargin()));
            agent.showMessage(positionName, messageOverlay(params), callback, topOrBottom);
        });
    }

    /** Renders into the caller's layout; messageLayout is left alone. */
    public void showMessageAdInLayout(FrameLayout layout, String positionName, MessageCallback callback) {
        showMessage(positionName, callback, agent -> {
            // The caller's layout is emptied before the ad is drawn into it.
            layout.removeAllViews();
            agent.showMessage(positionName, layout, callback, 0);
        });
    }

    /** The message ad behind a button with this icon at this location. */
    public void showMessageButton(String positionName, MessageCallback callback, int iconResId, int location) {
        showMessage(positionName, callback, agent -> agent.showMessageWithIcon(positionName,
                messageOverlay(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)),
                callback, iconResId, location));
    }

    /** The message icon placed offsetX, offsetY px from the top left. */
    public void showMessageIcon(String positionName, MessageCallback callback, int offsetX, int offsetY) {
        showMessage(positionName, callback, agent -> {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            // Offsets are used as raw pixels, with no dp conversion.
            params.setMargins(offsetX, offsetY, 0, 0);
            agent.showMessageWithIcon(positionName, messageOverlay(params), callback, 0, 0);
        });
    }

    private interface MessageShow {
        void show(AdAgent agent);
    }

    /**
     * Fails to the callback also when no activity is current, since the overlays hang on its
     * content view.
     */
    private void showMessage(String positionName, MessageCallback callback, MessageShow show) {
        AdAgent agent = pickAgent(positionName, "Msg");
        if (agent == null || SdkInfo.getActivity() == null) {
            if (callback != null) {
                runOnMain(() -> callback.onFail(-1, "暂无可展示的信息流广告"));
            }
            return;
        }
        runOnMain(() -> show.show(agent));
    }

    /**
     * Reuses and empties the shared overlay, so a message ad replaces the age tag and the other
     * way round.
     */
    private FrameLayout messageOverlay(FrameLayout.LayoutParams params) {
        messageLayout = overlay(messageLayout, params);
        messageLayout.removeAllViews();
        return messageLayout;
    }

    /** The given overlay, or a new one added to the current activity's content view. */
    private static FrameLayout overlay(FrameLayout layout, FrameLayout.LayoutParams params) {
        Activity activity = SdkInfo.getActivity();
        // Reused only while it belongs to the current activity and is still attached; otherwise it
        // is detached from any old parent and a new one is added to the content view.
        if (layout != null && layout.getContext() == activity && layout.getParent() != null) {
            layout.setLayoutParams(params);
            return layout;
        }
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layout, params);
        return layout;
    }

    /** The age-rating tag ("16+") in the top left corner, in messageLayout. */
    public void showAgeTag(int tag) {
        // Needs an activity, because the tag lives in the shared message overlay.
        if (SdkInfo.getActivity() == null) {
            return;
        }
        runOnMain(() -> {
            FrameLayout layout = messageOverlay(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            TextView label = new TextView(layout.getContext());
            // Padding is 4 dp vertically and 8 dp horizontally; a tag of 16 reads "16+".
            int padding = dpToPx(layout.getContext(), 4);
            label.setPadding(padding * 2, padding, padding * 2, padding);
            label.setText(tag + "+");
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0xFF2E9E4F);
            layout.addView(label);
        });
    }

    // ---------------------------------------------------------------- recommend ads

    public ArrayList<ModuleComponent> recommendAds = new ArrayList<ModuleComponent>();
    public FrameLayout recommendLayout;
    private String recommendModule;
    private int recommendX, recommendY;

    /**
     * Shows the module's component with the lowest priority value at (x, y) px; when the list
     * holds none yet, the request waits for notifyRecommendSuccess.
     */
    public void showRecommendAd(String moduleName, int x, int y) {
        ModuleComponent best = null;
        // Iterates a copy; the lowest priority value wins, and on a tie the earlier item stays.
        for (ModuleComponent item : new ArrayList<ModuleComponent>(recommendAds)) {
            if (item.moduleName != null && item.moduleName.equals(moduleName) && (best == null || item.priority < best.priority)) {
                best = item;
            }
        }
        // Only the latest waiting request is remembered, with its position.
        if (best == null || SdkInfo.getActivity() == null) {
            recommendModule = moduleName;
            recommendX = x;
            recommendY = y;
            return;
        }
        // Cleared so that notifyRecommendSuccess does not show this module a second time.
        recommendModule = null;
        ModuleComponent item = best;
        runOnMain(() -> {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            params.setMargins(x, y, 0, 0);
            recommendLayout = overlay(recommendLayout, params);
            recommendLayout.removeAllViews();
            ImageView icon = new ImageView(recommendLayout.getContext());
            // The icon is 60 dp square.
            int size = dpToPx(icon.getContext(), 60);
            recommendLayout.addView(icon, new FrameLayout.LayoutParams(size, size));
            icon.setOnClickListener(v -> openRecommend(item));
            loadIcon(icon, item.icon);
            // The impression is counted when the view is added, before the icon image arrives.
            AdOperateManager.getInstance().countRecommendImpression(item.moduleId, item.componentId);
        });
    }

    /**
     * Downloads on a new thread per call and posts the bitmap to the view; an empty url leaves the
     * view blank.
     */
    private static void loadIcon(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                LogInfo.error("recommend icon:" + e);
            }
        }).start();
    }

    /** Type 200 opens the installed app or downloads path; 300/400 open altPath in the web view. */
    private void openRecommend(ModuleComponent item) {
        Activity activity = SdkInfo.getActivity();
        if (activity == null) {
            return;
        }
        AdOperateManager.getInstance().countRecommendClick(item.moduleId, item.componentId);
        Intent intent = null;
        // Type 200 launches the installed package, else views path; every other type opens altPath
        // in WebViewActivity.
        if (item.type == 200) {
            if (!TextUtils.isEmpty(item.pkg)) {
                intent = activity.getPackageManager().getLaunchIntentForPackage(item.pkg);
            }
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.path));
            }
        } else {
            intent = new Intent(activity, WebViewActivity.class).putExtra("web_view_url", item.altPath);
        }
        // Start failures such as a missing activity for the intent are RuntimeExceptions and are
        // only logged.
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            LogInfo.error("open recommend:" + e);
        }
    }

    /**
     * Rounds to the nearest pixel: 60 dp at density 2.75 gives 165 + 0.5, truncated to 165.
     * Without a context the dp value is returned as is.
     */
    public int dpToPx(Context context, int dp) {
        if (context == null) {
            return dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The 61001 reply rebuilt recommendAds: show a request that was waiting for it. */
    public void notifyRecommendSuccess() {
        // Read once into a local so the value tested and the value posted are the same.
        String module = recommendModule;
        LogInfo.info("recommend list:" + recommendAds.size() + ", waiting:" + module);
        if (module != null) {
            runOnMain(() -> showRecommendAd(module, recommendX, recommendY));
        }
    }

    /** Requests the recommend module list and sends the recommend logs. */
    public void initRecommendGame() {
        RemoteOperateManager.requestRecommendList();
        RemoteOperateManager.uploadRecommendLogs();
    }

    // ---------------------------------------------------------------- eCPM and statistics

    public void onRewardVideoEcpm(double ecpm) {
        Context c = ctx();
        float value = (float) ecpm;
        PrefsStore.incrementRewardVideoTimes(c);
        PrefsStore.addRewardVideoTotalEcpm(c, value);
        PrefsStore.incrementRewardVideoTimesToday(c);
        PrefsStore.addRewardVideoTotalEcpmToday(c, value);
        PrefsStore.getRewardVideoTimesSplit4hour(c);
        PrefsStore.incrementRewardVideoTimesSplit4hour(c);
        // LTV grows by eCPM per thousand, so an eCPM of 45 adds 0.045 per view.
        PrefsStore.addRewardVideoTotalLtv(c, value / 1000f);
        // The first eCPM is set only while the stored one is 0, so a first view with eCPM 0 lets
        // the next one take its place.
        if (PrefsStore.getRewardVideoFirstEcpm(c) == 0) {
            PrefsStore.setRewardVideoFirstEcpm(c, value);
        }
        PrefsStore.incrementRewardVideoAdCt(c);
        // The uploaded LTV already includes this view.
        RemoteOperateManager.uploadVideoEcpm(ecpm, getLtv());
    }

    /** The eCPM of a full-screen interstitial (showAdInterstitial). */
    public void onInterstitialEcpm(double ecpm) {
        Context c = ctx();
        PrefsStore.incrementInterstitialTimes(c);
        PrefsStore.addInterstitialTotalEcpm(c, (float) ecpm);
        PrefsStore.incrementInterstitialTimesToday(c);
        RemoteOperateManager.uploadInterstitialEcpm(ecpm, getLtv());
    }

    /** The eCPM of a half-screen interstitial (showAdHalfInterstitial). */
    public void onHalfInterstitialEcpm(double ecpm) {
        Context c = ctx();
        PrefsStore.incrementHalfInterstitialTimes(c);
        PrefsStore.addHalfInterstitialTotalEcpm(c, (float) ecpm);
        RemoteOperateManager.uploadHalfInterstitialEcpm(ecpm, getLtv());
    }

    public void onMessageEcpm(double ecpm) {
        Context c = ctx();
        PrefsStore.incrementMessageTimes(c);
        PrefsStore.addMessageTotalEcpm(c, (float) ecpm);
        RemoteOperateManager.uploadMessageEcpm(ecpm, getLtv());
    }

    /** Lifetime average reward-video eCPM. */
    public float getAverageEcpm() {
        int times = PrefsStore.getRewardVideoTimes(ctx());
        // The zero check avoids dividing by zero; a total of 300 over 4 views gives 75.
        return times == 0 ? 0 : PrefsStore.getRewardVideoTotalEcpm(ctx()) / times;
    }

    public float getLtv() {
        return PrefsStore.getRewardVideoTotalLtv(ctx());
    }

    public int getRewardVideoTimes() {
        return PrefsStore.getRewardVideoTimes(ctx());
    }

    /** Today's average reward-video eCPM. */
    public float getAverageEcpmToday() {
        int times = PrefsStore.getRewardVideoTimesToday(ctx());
        return times == 0 ? 0 : PrefsStore.getRewardVideoTotalEcpmToday(ctx()) / times;
    }

    public int getRewardVideoTimesToday() {
        return PrefsStore.getRewardVideoTimesToday(ctx());
    }

    /**
     * Reports each attribution milestone once: next-day retention (event 7) and reaching the
     * "videoCount" reward videos (event 6).
     */
    public void uploadLifecycleStats() {
        Context c = ctx();
        if (c == null) {
            return;
        }
        try {
            // Each milestone is marked before its upload so it goes out once; when the condition
            // draw fails nothing is marked and a later call tries again.
            if (!PrefsStore.isKsEvent7(c) && PrefsStore.isSecondDayActive(c) && checkEventCondition(7)) {
                PrefsStore.markKsEvent7(c);
                RemoteOperateManager.uploadEvent(7, null);
            }
            // A videoCount of 0 switches event 6 off.
            if (videoCountThreshold > 0 && !PrefsStore.isKsEvent6(c) && getRewardVideoTimes() >= videoCountThreshold && checkEventCondition(6)) {
                PrefsStore.markKsEvent6(c);
                RemoteOperateManager.uploadEvent(6, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean needReportAdRevenue;

    // ---------------------------------------------------------------- login, withdrawal, red packets, game data

    public WeixinLoginCallback weixinLoginCallback;

    public void requestWeixinLogin(String code) {
        RemoteOperateManager.requestLogin(code);
    }

    public void onWeixinLoginResult(boolean success, String nickName, String headUrl, String userId, int code, String msg) {
        // The callback is copied to a local, so replacing the field between the check and the
        // posted run changes nothing.
        WeixinLoginCallback callback = weixinLoginCallback;
        if (callback != null) {
            runOnMain(() -> {
                if (success) callback.onSuccess(nickName, headUrl, userId);
                else callback.onFail(code, msg);
            });
        }
    }

    public boolean isWeixinLogin() {
        // Logged in exactly when a non-empty WeChat openid is stored.
        return !TextUtils.isEmpty(getWeixinOpenId());
    }

    /** WeChat openid. */
    public String getWeixinOpenId() {
        return PrefsStore.getWeixinOpenid(ctx());
    }

    /** WeChat user id. */
    public String getWeixinUserId() {
        return PrefsStore.getWeixinUserid(ctx());
    }

    /** Master WeChat user id. */
    public String getMasterWeixinUserId() {
        return PrefsStore.getMasterWeixinUserid(ctx());
    }

    /** WeChat nickname. */
    public String getWeixinNickname() {
        return PrefsStore.getWeixinNickname(ctx());
    }

    /** WeChat head image URL. */
    public String getWeixinHeadUrl() {
        return PrefsStore.getWeixinHeadurl(ctx());
    }

    public AlipayLoginCallback alipayLoginCallback;

    /** alipayWeChatUserId: asks for the red-packet-coin user id (DeviceIdRequest 53006). */
    public void requestAlipayWeChatUserId() {
        RemoteOperateManager.uploadIds();
    }

    public void onAlipayLoginResult(boolean success, String alipayUserId, int code, String msg) {
        AlipayLoginCallback callback = alipayLoginCallback;
        if (callback != null) {
            runOnMain(() -> {
                if (success) callback.onSuccess(alipayUserId);
                else callback.onFail(code, msg);
            });
        }
    }

    /** Alipay user id. */
    public String getAlipayUserId() {
        return PrefsStore.getAlipayUserid(ctx());
    }

    /** Red-packet-coin (WeChat) user id. */
    public String getAlipayWeChatUserId() {
        return PrefsStore.getWechatUserid(ctx());
    }

    public TixianCallback tixianCallback, alipayTixianCallback;
    public TixianHistoryCallback tixianHistoryCallback, tixianHistoryV2Callback, alipayTixianHistoryCallback;

    public void onTixianResult(boolean success, int code, String msg) {
        tixian(tixianCallback, success, code, msg);
    }

    public void onAlipayTixianResult(boolean success, int code, String msg) {
        tixian(alipayTixianCallback, success, code, msg);
    }

    /**
     * On success the host receives msg; on failure both code and msg.
     */
    private void tixian(TixianCallback callback, boolean success, int code, String msg) {
        if (callback != null) {
            runOnMain(() -> {
                if (success) callback.onSuccess(msg);
                else callback.onFail(code, msg);
            });
        }
    }

    public void onTixianHistoryResult(boolean success, String result) {
        history(tixianHistoryCallback, success, result);
    }

    public void onTixianHistoryV2Result(boolean success, String result) {
        history(tixianHistoryV2Callback, success, result);
    }

    public void onAlipayTixianHistoryResult(boolean success, String result) {
        history(alipayTixianHistoryCallback, success, result);
    }

    /**
     * Failures always carry code -1, with the result text as the message.
     */
    private void history(TixianHistoryCallback callback, boolean success, String result) {
        if (callback != null) {
            runOnMain(() -> {
                if (success) callback.onSuccess(result);
                else callback.onFail(-1, result);
            });
        }
    }

    public SubmitCallback submitCallback;

    public void onSubmitResult(boolean success, int code, String msg) {
        SubmitCallback callback = submitCallback;
        if (callback != null) {
            runOnMain(() -> {
                if (success) callback.onSuccess(msg);
                else callback.onFail(code, msg);
            });
        }
    }

    public GameInfoCallback gameInfoCallback;

    public void onGameInfoResult(boolean success, String gameInfo, int code, String msg) {
        GameInfoCallback callback = gameInfoCallback;
        if (callback != null) {
            runOnMain(() -> {
                if (success) callback.onSuccess(gameInfo);
                else callback.onFail(code, msg);
            });
        }
    }

    public RedConfigCallback redConfigCallback;

    public void onRedConfigResult(boolean success, int code, String result) {
        RedConfigCallback callback = redConfigCallback;
        if (callback != null) {
            runOnMain(() -> {
                if (success) callback.onSuccess(result);
                else callback.onFail(code, result);
            });
        }
    }

    public RateControlCallback rateControlCallback;

    public void onRateControlResult(boolean success, String result, int code) {
        RateControlCallback callback = rateControlCallback;
        if (callback != null) {
            runOnMain(() -> {
                if (success) callback.onSuccess(result);
                else callback.onFail(code, result);
            });
        }
    }

    // No host callback is stored for the two red-packet amount replies; they are logged.
    public void onHongbaoResult(boolean success, float amount, int code, String msg) {
        LogInfo.info("hongbao:" + success + "," + amount + "," + code + "," + msg);
    }

    public void onHongbaoAltResult(boolean success, float amount, int code, String msg) {
        LogInfo.info("hongbao2:" + success + "," + amount + "," + code + "," + msg);
    }

    public boolean canShowHb;        // "showHb": red packets may be shown
    public int dynamicBaseEcpm = 30; // "hbBaseNum"

    // ---------------------------------------------------------------- real name and youth mode

    public RealNameCallback realNameCallback;
    public boolean needReward;    // the form shows the real-name reward
    public String realNameTip = "";
    public int realNameState;     // 2: a form was just submitted, 1: its query is scheduled, 0: idle
    public int riskType = 2;      // "riskType"
    public int notRealName = 1;   // "notRealName": 1 opens the form for users without real name
    public int failRealName = 1;  // "failRealName": 1 reopens the form after a failed check
    public boolean sdkScreenOpened;

    private int certStatus() {
        // -1 means no context, so no stored status could be read.
        return ctx() == null ? -1 : PrefsStore.getYoungModelRealnameCertification(ctx());
    }

    /** Verified: report it; a saved name and id: query their status; nothing: open the form. */
    public void checkRealNameCert() {
        // With CERT_OK the host is told directly; with a stored name and id the server is asked;
        // with neither the form opens when notRealName is 1, else the current status is reported.
        int status = certStatus();
        String name = getRealNameName();
        String idCard = getRealNameIdCard();
        if (status == CERT_OK) {
            notifyRealName(status);
        } else if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
            RemoteOperateManager.queryRealName(name, idCard);
        } else if (notRealName == 1) {
            openScreen(UserConfirmActivity.class);
        } else {
            notifyRealName(status);
        }
    }

    /** After a fresh submission the status is queried once the server had time to check it. */
    public void beforeRealNameRequest() {
        // Any pending check is always cancelled, but a new one is scheduled only right after a
        // submission (state 2).
        mainHandler.removeCallbacks(realNameCheck);
        if (realNameState == 2) {
            realNameState = 1;
            mainHandler.postDelayed(realNameCheck, REAL_NAME_DELAY);
        }
    }

    /**
     * Stores the status and resets realNameState; a pending status polls again every five seconds,
     * a failure reopens the form with a retry tip when failRealName is 1, and the host hears each
     * status.
     */
    public static void onAuthenticationStatus(int status) {
        AdManager manager = getInstance();
        PrefsStore.setYoungModelRealnameCertification(manager.ctx(), status);
        manager.realNameState = 0;
        if (status == CERT_PENDING) {
            manager.mainHandler.removeCallbacks(manager.realNameCheck);
            manager.mainHandler.postDelayed(manager.realNameCheck, REAL_NAME_DELAY);
        } else if (status == CERT_FAIL && manager.failRealName == 1) {
            manager.realNameTip = "实名认证失败，请重新输入";
            manager.openScreen(UserConfirmActivity.class);
        }
        manager.notifyRealName(status);
    }

    private void notifyRealName(int status) {
        RealNameCallback callback = realNameCallback;
        if (callback != null) {
            runOnMain(() -> callback.onResult(status));
        }
    }

    public boolean isRealNameVerified() {
        return certStatus() == CERT_OK;
    }

    public String getRealNameName() {
        return PrefsStore.getYoungModelRealName(ctx());
    }

    public String getRealNameIdCard() {
        return PrefsStore.getYoungModelIdCardNo(ctx());
    }

    public void requestRealNameLogin() {
        RemoteOperateManager.realNameLogin();
    }

    /** realNameLogout. */
    public void requestRealNameLogout() {
        RemoteOperateManager.realNameLogout();
    }

    /** isYoundModel: youth mode is on while a password is set; when off, prompts once a day. */
    public boolean checkYoungModel() {
        // Youth mode counts as on whenever a password is stored; the prompt is considered only
        // while it is off and a context exists.
        boolean on = !TextUtils.isEmpty(PrefsStore.getYoungModelPassword(ctx()));
        if (!on && ctx() != null && PrefsStore.shouldPromptYoungModelToday(ctx())) {
            openScreen(YoungPromptActivity.class);
        }
        return on;
    }

    public void openYoungOpenPage() {
        openScreen(YoungGotoOpenActivity.class);
    }

    public void openYoungClosePage() {
        openScreen(YoungGotoCloseActivity.class);
    }

    private void openScreen(Class<? extends Activity> screen) {
        Activity activity = SdkInfo.getActivity();
        if (activity == null) {
            LogInfo.error("no activity for " + screen.getSimpleName());
            return;
        }
        // Set before the start, which runs on the main thread against the current activity.
        sdkScreenOpened = true;
        runOnMain(() -> activity.startActivity(new Intent(activity, screen)));
    }

    // ---------------------------------------------------------------- payment

    public PayCallback payCallback;
    public PayCallbackHandler payHandler;
    public PayOrderListCallback payOrderListCallback;
    // payment ways 0 (WeChat), 1 (Alipay), 2 - 5 offered (PaymentWayListResponse)
    public boolean hasWeixinPay, hasAlipay, hasPayWay2, hasPayWay3, hasPayWay4, hasPayWay5;

    /** Reply to the unified order: pay it through the handler, or report the failure. */
    public void onPayCallback(boolean success, int code, String msg) {
        PayCallbackHandler handler = payHandler;
        // Without a handler only failures reach the host; a success is dropped.
        if (handler == null) {
            if (!success) {
                notifyPayFail(code, msg);
            }
            return;
        }
        if (success) {
            // The order reply values are copied into productName, orderNo, goodsId and extraData
            // before doPay runs on the main thread.
            PayConfig.productName = PayConfig.desc;
            PayConfig.orderNo = PayConfig.qmTradeNo;
            PayConfig.goodsId = PayConfig.customTradeNo;
            PayConfig.extraData = PayConfig.orderData;
            runOnMain(handler::doPay);
        } else {
            runOnMain(() -> handler.onPayFail(code, msg));
        }
    }

    /** Reply to the paid-order query: 200 means paid. */
    public void onPayResult(int code, String msg) {
        PayCallback callback = payCallback;
        if (callback != null) {
            runOnMain(() -> {
                // Code 200 is a success, reported with the order pay type and qmTradeNo; any other
                // code is a failure.
                if (code == 200) callback.onSuccess(getPayCode(), getPayChannel());
                else callback.onFail(code, msg);
            });
        }
    }

    public void onPayOrderListResult(boolean success, int code, String result) {
        PayOrderListCallback callback = payOrderListCallback;
        if (callback != null) {
            runOnMain(() -> {
                if (success) callback.onSuccess(result);
                else callback.onFail(code, result);
            });
        }
    }

    public void notifyPayFail(int code, String msg) {
        PayCallback callback = payCallback;
        if (callback != null) {
            runOnMain(() -> callback.onFail(code, msg));
        }
    }

    public int getPayCode() {
        return PayConfig.orderPayType;
    }

    public String getPayChannel() {
        return PayConfig.qmTradeNo;
    }

    // ---------------------------------------------------------------- heartbeat, attribution, risk

    public int rtStatistics;  // "rtStatistics": real-time statistics on when 1
    public int logEnabled;    // "logAble"
    private boolean heartbeatStarted;

    public void startHeartbeatLoop() {
        // Starts once per process; each tick sends a heartbeat and posts the next one, so it runs
        // every 60 s with no stop.
        if (!heartbeatStarted) {
            heartbeatStarted = true;
            mainHandler.postDelayed(heartbeat, HEARTBEAT_SECONDS * 1000L);
        }
    }

    private void heartbeatTick() {
        RemoteOperateManager.sendHeartbeat(HEARTBEAT_SECONDS);
        mainHandler.postDelayed(heartbeat, HEARTBEAT_SECONDS * 1000L);
    }

    public boolean reportEnabled;
    private String conditionGroupId;

    /**
     * Passes the "eventPercent" draw and the stored condition for the event: a condition group
     * whose ipuEcpm conditions the average reward-video eCPM exceeds. The passing group's id is
     * kept for the event upload (consumeConditionGroupId). An event without a stored condition passes.
     */
    public boolean checkEventCondition(int eventType) {
        // eventChance 30 passes draws 0 to 29, about 30 %; 100 always passes and 0 never does.
        if (new Random().nextInt(100) >= eventChance) {
            return false;
        }
        String config = PrefsStore.getKuaishouCondition(ctx());
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        try {
            JSONArray events = new JSONObject(config).optJSONArray("events");
            for (int i = 0; events != null && i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                // A missing commonEventType defaults to the asked type, so such an event matches
                // every type.
                if (event == null || event.optInt("commonEventType", eventType) != eventType) {
                    continue;
                }
                JSONArray groups = event.optJSONArray("conditionGroups");
                for (int j = 0; groups != null && j < groups.length(); j++) {
                    JSONObject group = groups.optJSONObject(j);
                    if (group != null && conditionsHold(group.optJSONArray("conditions"))) {
                        synchronized (this) {
                            conditionGroupId = group.optString("id");
                        }
                        return true;
                    }
                }
                // The first matching event decides: one of its groups holding gives true, none
                // gives false.
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No matching event, or a config that fails to parse, lets the event pass.
        return true;
    }

    private boolean conditionsHold(JSONArray conditions) {
        for (int k = 0; conditions != null && k < conditions.length(); k++) {
            JSONObject condition = conditions.optJSONObject(k);
            // Every non-null condition must be an ipuEcpm key with an average strictly above gtVal
            // (0 when missing): an average of 62.5 passes gtVal 50, any other key fails the group.
            // An empty or null list holds.
            if (condition != null && !("ipuEcpm".equals(condition.optString("conditionKey"))
                    && getAverageEcpm() > condition.optDouble("gtVal", 0))) {
                return false;
            }
        }
        return true;
    }

    /** The condition group id kept by checkEventCondition, once. */
    public synchronized String consumeConditionGroupId() {
        // Returns the id once and clears it, synchronized like the write in checkEventCondition.
        String hint = conditionGroupId;
        conditionGroupId = null;
        return hint;
    }

    /** kuaishouPay: purchase event 3, amount in fen. */
    public void reportPurchase(int amount) {
        // Nothing is sent while reportEnabled is off or the condition draw fails.
        if (reportEnabled && checkEventCondition(3)) {
            RemoteOperateManager.uploadPurchase(amount);
        }
    }

    /** Activation event 1, once per install. */
    public void reportInstallOnce() {
        // Marked only after the upload call; a failed condition leaves it for a later try.
        if (!PrefsStore.isKsEvent1(ctx()) && checkEventCondition(1)) {
            RemoteOperateManager.uploadActivateEvent();
            PrefsStore.markKsEvent1(ctx());
        }
    }

    /** submitEvent1To5: a named special event. */
    public void submitSpecialEvent(String eventName) {
        EventReportRequest request = new EventReportRequest();
        request.eventName = eventName;
        RemoteOperateManager.submitTask(request);
    }

    public int kuaishouIpuEcpm, reyunIpuEcpm; // ipuEcpm thresholds of the Kuaishou and Reyun conditions
    public int eventChance = 100;    // "eventPercent"
    // "videoCount", "videoCount2", "ecpm1", "ecpm3", "arpu", "event8"
    public int videoCountThreshold, videoCount2Threshold, ecpm1Threshold, ecpm3Threshold;
    public int arpuThreshold = 1500;
    public int event8 = 1000;

    public String aliyunAppKey;          // Aliyun app key
    public static String aliyunSession;  // Aliyun session token
    public int naturalFlag;

    public boolean hasAliyunSession() {
        return !TextUtils.isEmpty(aliyunSession);
    }

    public void reportAliyunToken(String crid, String token) {
        RemoteOperateManager.registerDeviceToken(crid, token);
    }

    public void reportShumengDid(String did) {
        RemoteOperateManager.registerDid(did);
    }

    // "aliyunSwitch", "shumengRiskSwitch", "reyunRiskSwitch", "reyunSwitch"
    public int aliyunEnabled = 0, shumengEnabled = 0, reyunRiskEnabled = 0;
    public int reyunEnabled = 1;
    public boolean riskFlag;

    /** The Aliyun, Reyun and Shumeng risk flags, each counted while its switch is on. */
    public void onRiskFlagsResult(int aliRiskFlag, int reyunRiskFlag, int shumengRiskFlag) {
        // Example: Aliyun switch on with aliRiskFlag 1 sets riskFlag even when both other flags
        // are 0; a flag whose switch is off never counts.
        riskFlag = (aliyunEnabled == 1 && aliRiskFlag == 1) || (reyunRiskEnabled == 1 && reyunRiskFlag == 1) || (shumengEnabled == 1 && shumengRiskFlag == 1);
    }

    public int naturalUser = 1;       // natural user source type
    public int limitNaturalUser = 1;  // "limitNaturalUser"
    public NaturalCallback naturalCallback;

    public void requestNaturalUser() {
        RemoteOperateManager.requestSourceType();
    }

    public void onNaturalUserResult(int value) {
        // Stored before the host callback runs.
        naturalUser = value;
        NaturalCallback callback = naturalCallback;
        if (callback != null) {
            runOnMain(() -> callback.onResult(value));
        }
    }

    public int reyunInitPercent;  // setReyunInitPrecent: percent of users whose Reyun tracking starts

    /** Starts the Reyun tracking SDK when switched on and drawn. */
    public void initReyunTracking() {
        Context c = ctx();
        // reyunInitPercent starts at 0, so nextInt(100) >= 0 holds and tracking stays off until a
        // percent is set.
        if (c == null || reyunEnabled != 1 || PrefsStore.getCanReyunInitStatus(c) != 1
                || new Random().nextInt(100) >= reyunInitPercent) {
            LogInfo.info("reyun tracking not started");
            return;
        }
        try {
            // Called by reflection, so a missing tracking library only gives a logged error.
            Class.forName("com.reyun.tracking.sdk.Tracking")
                    .getMethod("initWithKeyAndChannelId", Application.class, String.class, String.class)
                    .invoke(null, (Application) c.getApplicationContext(), SdkInfo.reyunKey, SdkInfo.channelId);
        } catch (Throwable e) {
            LogInfo.error("reyun tracking:" + e);
        }
    }

    /** "reyunInit": 1 allows Reyun tracking from now on. */
    public void setReyunInitState(int state) {
        // Only 1 acts; other values leave the stored permission as it was.
        if (state == 1) {
            PrefsStore.markReyunInitStatus(ctx());
        }
    }

    // ---------------------------------------------------------------- misc

    public void setDebugLog(boolean flag) {
        LogInfo.DEBUG_INFO = flag;
        LogInfo.DEBUG_LOG = flag;
    }

    public void resetStorage() {
        // Clears all stored prefs and the in-memory ids; sources, positions and callbacks stay as
        // they are.
        PrefsStore.clearAllPrefs(ctx());
        SdkInfo.sessionId = "";
        SdkInfo.userCode = "";
        SdkInfo.userTag = "";
        SdkInfo.weixinOpenId = "";
        controlParam = "";
    }

    /** The channel key: lowercase MD5 of the key with the app signature appended; "" without a key. */
    public static String appendSignature(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // The MD5 of key plus signature is computed in upper case and then lower-cased; an empty
        // key gives "".
        return Md5Util.md5Upper(key + SdkInfo.appSignature).toLowerCase();
    }

    public String controlParam = "";
    public ParamCallback paramCallback;

    // ---------------------------------------------------------------- helpers

    private Context ctx() {
        return context != null ? context : SdkInfo.getActivity();
    }

    private void runOnMain(Runnable task) {
        // Runs at once on the main thread, otherwise posts to it, so callbacks always arrive on
        // the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
