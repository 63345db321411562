/*
 * Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common, an AAR built for Android's dex that
 * does not load under Robolectric). Only the members the SDK calls. Analytics only: nothing is
 * read back, so init does nothing here.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    /** The same value as the real SDK's, since javac inlines it into the caller. */
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
