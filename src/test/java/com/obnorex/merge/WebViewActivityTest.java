package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.example.mesdk.R;
import com.obnorex.merge.agent.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends SdkTestSupport {

    @Test
    public void webPageScreenLoadsTheGivenUrl() {
        // The page does not have to answer: the shadow records the loaded URL without fetching it.
        String url = backend.baseUrl() + "/page";
        // host() also signs the app before the screen is built.
        Intent intent = new Intent(host(), WebViewActivity.class).putExtra("web_view_url", url);
        WebView webView = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getJavascriptInterface("android"));
    }
}
