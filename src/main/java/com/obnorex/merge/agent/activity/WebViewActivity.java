/*
 * Shows one web page in a WebView, with JavaScript and DOM storage switched on, and gives the page
 * a small native bridge named android. The page address comes from the launching Intent. Scripts
 * on the page can close the screen, put text on the clipboard, or call entry points that only log.
 */
package com.obnorex.merge.agent.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.mesdk.R;

public class WebViewActivity extends Activity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_web_view);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The bridge is registered before loadUrl so the page's scripts can see the android object
        // from the first load. Bridge methods run on the WebView's background bridge thread, not
        // on the UI thread.
        webView.addJavascriptInterface(new JsBridge(), "android");
        Intent intent = getIntent();
        // The caller must put the address under the extra key web_view_url.
        String url = intent.getStringExtra("web_view_url");
        webView.loadUrl(url);
    }

    /**
     * The page calls these methods as android.name(). Each one prints a line to standard output
     * first.
     */
    final class JsBridge {
        @JavascriptInterface
        public final void closeWebView() {
            System.out.println("close web view");
            finish();
        }

        @JavascriptInterface
        public final void shareApp(String shareContent) {
            System.out.println("share " + shareContent);
        }

        @JavascriptInterface
        public final void copyMessage(String content) {
            //复制
            System.out.println("copy " + content);
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clipData);
        }

        @JavascriptInterface
        public final String pasteMessage() {
            //粘贴
            System.out.println("past something");
            // Returns this fixed text every time, whatever the clipboard holds.
            return "paste message";
        }

        @JavascriptInterface
        public final void shareAgain() {
            System.out.println("share again");
            // Finishes the activity just as closeWebView does, after logging a different line.
            finish();
        }
    }
}
