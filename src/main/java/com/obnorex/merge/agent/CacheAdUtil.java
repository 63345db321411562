package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * One ad network adapter, loaded by AdAgent by class name (public class, public no-arg
 * constructor). It keeps whether a load (tryCache) and a show (tryShow) were tried; the ad
 * operations are the network's own.
 */
public abstract class CacheAdUtil {
    protected boolean tryCache;
    protected boolean tryShow;

    public boolean getTryCache() {
        return tryCache;
    }

    public boolean getTryShow() {
        return tryShow;
    }

    public void setTryShow(boolean tryShow) {
        this.tryShow = tryShow;
    }

    /** config: appId, appKey, adSid, codeId. */
    public abstract void init(JSONObject config);

    /** Starts loading one ad of the unit type ("Interstitial", "RVideo", "Banner", "Msg"). */
    public abstract void cacheAd(String type);

    /** Loads and shows a splash ad over the current activity. */
    public abstract void showSplash(String positionName);

    public abstract boolean hasInterstitialCache();

    public abstract boolean hasRewardVideoCache();

    public abstract boolean hasBannerCache();

    public abstract boolean hasMessageCache();

    public abstract void showInterstitial(String positionName, InterstitialCallback callback);

    public abstract void showRewardVideo(String positionName, RewardVideoCallback callback);

    /** data: appId, codeId, positionName, adSid. */
    public abstract void showBanner(JSONObject data, ViewGroup container, FrameLayout wrapLayout);

    public abstract void destroyBanner();

    /** data: positionName with topOrBottom (0 top, 1 bottom), or with iconResId and location. */
    public abstract void showMessageAd(JSONObject data, FrameLayout layout, MessageCallback callback);

    public abstract double getInterstitialEcpm();

    public abstract double getRewardVideoEcpm();
}
