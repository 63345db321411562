package com.obnorex.merge.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's signature, version code and version name from the package manager, and the key
 * that DeviceInfo.getChannelKey decrypts with.
 */
public final class AppInfo {

    /**
     * The MD5 of the app's signing certificate.
     */
    public static String getAppSignature(Context context) {
        return DeviceInfo.getSignatureMd5(context);
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    /**
     * The channel key is not part of this source: no key is supplied here, so
     * DeviceInfo.getChannelKey fails as AesUtil.decryptAes makes it fail without one.
     */
    public static String getEncryptKey() {
        return null;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
