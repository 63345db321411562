/*
 * Stand-in for the Shumeng device-id SDK's entry call (cn.shuzilm.core, a vendor download not on
 * Maven Central). getQueryID gives the listener a device id: a random id made once and kept in
 * the app's own preferences, so it stays the same for the app.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class Main {

    private Main() {
    }

    public static void getQueryID(Context context, String channel, Listener listener) {
        SharedPreferences sp = context.getSharedPreferences("shuzilm_stand_in", Context.MODE_PRIVATE);
        String did = sp.getString("did", "");
        if (did.isEmpty()) {
            did = UUID.randomUUID().toString();
            sp.edit().putString("did", did).commit();
        }
        if (listener != null) {
            listener.handler(did);
        }
    }
}
