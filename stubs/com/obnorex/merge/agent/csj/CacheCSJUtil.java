/*
 * Stand-in for the CSJ ad network SDK behind agent.CacheAdUtil (AdAgent loads it for supplier type
 * "CSJ"). Ready after init: one cache per kind; an interstitial or reward video show uses its cache
 * up and cacheAd fills it again on the next main-loop turn. Banner, message and splash ads are a plain
 * TextView reading "AD" (in the layout it is handed; the splash over the activity for 5 s);
 * interstitial and reward video drive their callbacks through show, (reward) and close. The eCPM
 * is the config's "ecpm" key if present, else the last number in the codeId ("x_RVideo_60" → 60).
 */
package com.obnorex.merge.agent.csj;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CacheCSJUtil extends CacheAdUtil {
    private double ecpm;
    private boolean interstitialCache, rewardVideoCache, bannerCache, messageCache;
    private FrameLayout bannerLayout;

    public CacheCSJUtil() {
    }

    @Override
    public void init(JSONObject config) {
        Matcher m = Pattern.compile("(\\d+(\\.\\d+)?)\\D*$").matcher(config.optString("codeId"));
        ecpm = config.optDouble("ecpm", m.find() ? Double.parseDouble(m.group(1)) : 0);
        interstitialCache = rewardVideoCache = bannerCache = messageCache = true;
    }

    @Override
    public void cacheAd(final String type) {
        tryCache = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("Interstitial".equals(type)) interstitialCache = true;
            if ("RVideo".equals(type)) rewardVideoCache = true;
            if ("Banner".equals(type)) bannerCache = true;
            if ("Msg".equals(type)) messageCache = true;
            tryCache = false;
        });
    }

    @Override
    public void showSplash(String positionName) {
        Activity activity = SdkInfo.getActivity();
        if (activity == null) {
            return;
        }
        tryShow = true;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final TextView splash = placeholder(content);
        content.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(() -> content.removeView(splash), 5000);
    }

    @Override
    public boolean hasInterstitialCache() {
        return interstitialCache;
    }

    @Override
    public boolean hasRewardVideoCache() {
        return rewardVideoCache;
    }

    @Override
    public boolean hasBannerCache() {
        return bannerCache;
    }

    @Override
    public boolean hasMessageCache() {
        return messageCache;
    }

    @Override
    public void showInterstitial(String positionName, final InterstitialCallback callback) {
        tryShow = true;
        if (!interstitialCache) {
            if (callback != null) callback.onFail(-1, "no interstitial cached");
            return;
        }
        interstitialCache = false;
        if (callback != null) {
            callback.onShow();
            new Handler(Looper.getMainLooper()).post(callback::onClose);
        }
    }

    @Override
    public void showRewardVideo(String positionName, final RewardVideoCallback callback) {
        tryShow = true;
        if (!rewardVideoCache) {
            if (callback != null) callback.onFail(-1, "no reward video cached");
            return;
        }
        rewardVideoCache = false;
        if (callback != null) {
            callback.onShow();
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onReward();
                callback.onClose();
            });
        }
    }

    @Override
    public void showBanner(JSONObject data, ViewGroup container, FrameLayout wrapLayout) {
        tryShow = true;
        bannerLayout = wrapLayout;
        wrapLayout.removeAllViews();
        wrapLayout.addView(placeholder(wrapLayout));
    }

    @Override
    public void destroyBanner() {
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
            bannerLayout = null;
        }
    }

    @Override
    public void showMessageAd(JSONObject data, FrameLayout layout, MessageCallback callback) {
        tryShow = true;
        if (!messageCache || layout == null) {
            if (callback != null) callback.onFail(-1, "no message ad cached or no layout");
            return;
        }
        layout.addView(placeholder(layout));
        if (callback != null) callback.onShow();
    }

    @Override
    public double getInterstitialEcpm() {
        return ecpm;
    }

    @Override
    public double getRewardVideoEcpm() {
        return ecpm;
    }

    private static TextView placeholder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setText("AD");
        return view;
    }
}
