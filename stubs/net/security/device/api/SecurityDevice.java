/*
 * Stand-in for the Aliyun device-security SDK's SecurityDevice (net.security.device.api, a vendor
 * download not on Maven Central). Only the members the SDK calls. init succeeds at once and calls
 * its listener back with 10000; after init, getSession gives code 10000 and a device token made
 * once per process; before init it gives null.
 */
package net.security.device.api;

import android.content.Context;

import java.util.UUID;

public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();

    private SecuritySession session;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appKey, SecurityInitListener listener) {
        if (session == null) {
            session = new SecuritySession();
            session.code = 10000;
            session.session = UUID.randomUUID().toString();
        }
        if (listener != null) {
            listener.onInitFinish(10000);
        }
    }

    public synchronized SecuritySession getSession() {
        return session;
    }
}
