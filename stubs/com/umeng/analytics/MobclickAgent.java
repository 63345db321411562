/*
 * Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common, an AAR built for Android's dex that
 * does not load under Robolectric). Only the members the SDK calls. Analytics only: events are
 * not sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
