/*
 * Example host game (not shipped): the host's whole part is to call SdkManager.init in onCreate and to
 * hand the SDK a layout for banners and one for message ads.
 */
package com.obnorex.merge.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.SdkManager;

public class HostGameActivity extends Activity {
    public static final String APP_ID = "10086001";
    public static final String CHANNEL = "example";

    public FrameLayout bannerLayout;
    public FrameLayout messageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        messageLayout = new FrameLayout(this);
        bannerLayout = new FrameLayout(this);
        root.addView(messageLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        root.addView(bannerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        SdkManager.init(this, APP_ID, CHANNEL);
    }

    /** The game's own moment to show ads: it hands the SDK its two layouts. */
    public void showAds() {
        SdkManager.showBanner("banner", bannerLayout);
        SdkManager.showMessageAdOnFrameLayout(messageLayout, "message", null);
    }
}
