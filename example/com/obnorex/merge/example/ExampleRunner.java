/*
 * Runs the example host game under Robolectric against the backend stand-in and prints what the SDK
 * reports back. Not part of the default test run (the name does not end in Test):
 *   mvn -B test -Dtest=ExampleRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.obnorex.merge.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.SdkTestSupport;
import com.obnorex.merge.c.AdAgent;
import com.obnorex.merge.c.AgentConfig;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.manager.ChannelManager;
import com.obnorex.merge.pay.PayConfig;
import com.obnorex.merge.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * RobolectricTestRunner lets the Activity, Looper and view classes run on the plain JVM, so the
 * whole SDK flow can be driven without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("sdk.server", backend.start());
        try {
            System.out.println("backend stand-in: " + backend.baseUrl());
            SdkTestSupport.sign(); // an app on a device is signed; Robolectric's is not
            // setup() runs the activity through create, start and resume, so onCreate has already
            // called SdkManager.init when this returns.
            HostGameActivity host = Robolectric.buildActivity(HostGameActivity.class).setup().get();
            AdManager ads = AdManager.getInstance();
            // Waits up to 100 rounds of 100 ms, about 10 seconds, until the first ad source
            // reports a cached ad, and stops early once it does; nothing fails on timeout, and the
            // state is just printed below.
            for (int i = 0; i < 100 && !(ads.adSources.size() > 0 && ads.adSources.get(0).hasCache()); i++) {
                Thread.sleep(100);
                // Background threads post their results to Handlers on the main looper, and
                // Robolectric runs those messages only when the looper is idled, so without this
                // the ad configuration would never be applied.
                shadowOf(Looper.getMainLooper()).idle();
            }

            System.out.println("ad configuration loaded: " + ads.adSources.size() + " ad units, " + ads.adPositions.size() + " positions");
            for (AgentConfig position : ads.adPositions) {
                System.out.println("  position " + position.name + " " + position.types + " from " + position.agents);
            }
            for (AdAgent agent : ads.adSources) {
                System.out.println("  agent " + agent.agent + " " + agent.type + " " + agent.codeId + " ready=" + agent.hasCache()
                        + " ecpm=" + agent.getEcpm() + " network=" + (agent.agentUtil == null ? null : agent.agentUtil.getClass().getSimpleName()));
            }
            System.out.println("interstitial ready: " + SdkManager.isInterstitialReady() + ", highest eCPM " + SdkManager.getInterstitialEcpm());
            System.out.println("reward video ready: " + SdkManager.isRewardVideoReady() + ", highest eCPM " + SdkManager.getRewardVideoEcpm());

            // The banner and message ads are attached to the host's two layouts here.
            host.showAds();
            // Idling runs the view work the show calls posted, so the layouts hold their ad views
            // before their text is read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("banner layout shows \"" + text(host.bannerLayout) + "\", message layout shows \"" + text(host.messageLayout) + "\"");

            System.out.println("channel: " + SdkManager.getChannel() + ", channel SDK: "
                    + ChannelManager.getInstance().channelUtil.getClass().getSimpleName());
            // The login is asynchronous, so either callback may print after the lines that follow.
            SdkManager.channelLogin(host, new LoginCallback() {
                @Override
                public void onSuccess(int loginType, String userId) {
                    System.out.println("channel login: type " + loginType + ", user " + userId);
                }

                @Override
                public void onFail(int code, String msg) {
                    System.out.println("channel login failed: " + code + " " + msg);
                }
            });
            // Polls up to 50 rounds of 100 ms, about 5 seconds, for hasWeixinPay; it only sleeps
            // and never idles the looper, and a false result is printed rather than failing the
            // run.
            for (int i = 0; i < 50 && !ads.hasWeixinPay; i++) { // the login also fetched the payment ways
                Thread.sleep(100);
            }
            System.out.println("payment ways fetched: " + ads.hasWeixinPay + ", last: " + PayConfig.payWayName);
        } finally {
            backend.stop(); // sdk.server stays set, so late requests go to the closed loopback port
        }
    }

    /** The texts of the text views under a view, e.g. "AD". */
    private static String text(View view) {
        // A TextView ends the recursion and gives its own text.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        // The instanceof check is part of the loop test, so a view that is neither a TextView nor
        // a ViewGroup gives "", and a group gives its children's texts joined depth-first in child
        // order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
