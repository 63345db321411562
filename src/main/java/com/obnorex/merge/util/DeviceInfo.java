/*
 * Collects device and app identifiers for the SDK. The telephony methods return a fixed fallback
 * instead of failing when a permission or value is missing, and they check READ_PHONE_STATE
 * through hasPermission first. getAndroidId falls back to a random id generated once and kept in
 * PrefsStore. getChannelKey and getSignatureMd5 produce the two strings that UuidUtil compares.
 */
package com.obnorex.merge.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.prefs.PrefsStore;

public final class DeviceInfo {

    /**
     * Keeps the fallback "123456" without permission, without a TelephonyManager, on an empty
     * value or on any Throwable, so the result is never null or empty.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "123456";
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    if (telephonyManager != null) {
                        deviceId = telephonyManager.getDeviceId();

                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = "123456";
                        }
                    }
                }
            }
        } catch (Throwable e) {
            deviceId = "123456";
            e.printStackTrace();
        }

        return deviceId;
    }

    public static String getSignatureMd5(Context context) {
        try {
            // Only the first signing certificate is hashed, as the lowercase hex MD5 of its
            // encoded bytes. An unknown package yields an empty string.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();

            return md5Hex(cert);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Produces 32 lowercase hex characters, zero-padded per byte, and returns an empty string only
     * if MD5 is unavailable.
     */
    private static String md5Hex(byte[] content) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(content);

            byte[] md = digest.digest();
            for (int i = 0; i < md.length; i++) {
                if (Integer.toHexString(0xFF & md[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & md[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & md[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Follows the same fallback pattern as getDeviceId; an exception also leaves "123456".
     */
    public static String getSubscriberId(Context context) {
        String subscriberId = "123456";
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    if (telephonyManager != null) {
                        subscriberId = telephonyManager.getSubscriberId();

                        if (TextUtils.isEmpty(subscriberId)) {
                            subscriberId = "123456";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscriberId;
    }

    /**
     * TelephonyManager.getNetworkOperator gives the numeric MCC+MNC string, not a display name.
     * The value stays "Unknown" without a context or TelephonyManager; exceptions are swallowed.
     */
    public static String getNetworkOperator(Context context) {
        String operator = "Unknown";
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    operator = tm.getNetworkOperator();
                }
            }
        } catch (Exception e) {
        }
        return operator;
    }

    /**
     * Decrypts a fixed Base64 ciphertext with the key from AppInfo.getEncryptKey and passes the
     * plaintext to AdManager.appendSignature.
     */
    public static String getChannelKey() {
        String channelKey = AppInfo.getEncryptKey();
        String aesKey = AesUtil.decryptAes(channelKey, "+PK/xD64pl2AH48FG+deK3OfVQOeEEWm2y6UA+EGK0T=");
        String md5Key = AdManager.appendSignature(aesKey);
        return md5Key;
    }

    public static String getAndroidId(Context context) {
        // An empty value or the all-zero string is replaced by a stored generated id. On first
        // use, the uppercase MD5 of a random UUID is saved, so later calls return the same
        // 32-character value.
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId) || "0000000000000000".equals(androidId)) {
            androidId = PrefsStore.getInstance().getGeneUUID(context);
            if (TextUtils.isEmpty(androidId)) {
                String uuid = UUID.randomUUID().toString();
                androidId = Md5Util.md5Upper(uuid);
                PrefsStore.getInstance().setGeneUUID(context, androidId);
            }
        }

        return androidId;
    }

    /**
     * On API 23 and up, calls Context.checkSelfPermission by reflection and treats any reflection
     * failure as denied. Older releases ask PackageManager whether the app's package holds the
     * permission. A null context is denied.
     */
    private static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }

        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int permissionState = (Integer) method.invoke(context, permission);
                if (permissionState == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        // Printed only when LogInfo.DEBUG_INFO is on.
        LogInfo.info("check permission:" + permission + " " + result);
        return result;
    }
}
