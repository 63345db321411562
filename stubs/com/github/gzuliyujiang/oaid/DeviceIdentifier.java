/*
 * Stand-in for the OAID library's DeviceIdentifier (com.github.gzuliyujiang.oaid), which Maven
 * Central does not serve. Only the members the SDK calls. The OAID it gives is a random id made
 * once and kept in the app's own preferences, so it stays the same for the app.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
    }

    public static String getOAID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("oaid_stand_in", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", "");
        if (oaid.isEmpty()) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).commit();
        }
        return oaid;
    }
}
