/*
 * Sends SDK logs to the platform log under one tag; info and debug print only when their static
 * flags are on, while error always prints.
 */
package com.obnorex.merge.util;

import android.util.Log;

public class LogInfo {

    public static boolean DEBUG_LOG = false;
    // for log info
    public static boolean DEBUG_INFO = false;

    public static void info(String text) {
        if (DEBUG_INFO) {
            Log.i("me_sdk",text);
        }
    }

    public static void error(String text) {
        Log.i("me_sdk",text);
    }

    public static void debug(String text) {
        if (DEBUG_LOG) {
            Log.i("me_sdk",text);
        }
    }
}
