/*
 * Stand-in for the Reyun tracking SDK's Tracking, which no registry serves. Only the member the
 * SDK calls (by reflection, from AdManager.initReyunTracking). Tracking only: nothing is sent
 * anywhere; the start is logged under the tag "Tracking" with the key and channel it was given.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

public class Tracking {

    public static void initWithKeyAndChannelId(Application context, String appKey, String channelId) {
        Log.i("Tracking", "init appKey=" + appKey + " channelId=" + channelId);
    }
}
