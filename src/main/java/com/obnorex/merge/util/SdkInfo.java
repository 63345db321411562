/*
 * Holds the SDK's process-wide configuration and device profile in static fields that other code
 * reads directly or through getters. init must run first with a live Activity. It stores that
 * Activity, overlays non-empty values from the bundled mepkconfig asset onto the defaults, and
 * fills the app, locale, network, hardware and identifier fields. It then restores saved user ids
 * from PrefsStore, sizes the message ad and counts an active day. activeDays, isNewUser and
 * lessthan24h read the stored Activity, so they need init or setActivity first.
 */
package com.obnorex.merge.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.obnorex.merge.prefs.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInfo {

    public static boolean needAutoRealName = true;

    public static String testABUrl = "";

    public static int abGroupAEnd = 50;
    public static int abGroupBEnd = 100;
    public static int abGroupCEnd = 100;

    public static String appIdA= "default";
    public static String channelA= "default";
    public static String appIdB = "default";
    public static String channelB = "default";
    public static String appIdC = "default";
    public static String channelC = "default";
    /**
     * appId and channelId keep "default", and the key fields below stay empty, unless the
     * mepkconfig asset supplies a non-empty value for them.
     */
    public static String appId = "default";
    public static String channelId = "default";
    public static String umengKey = "";
    public static String reyunKey = "";
    public static String toutiaoAppId = "";
    public static String localParamExtra = "";
    public static String localParam = "";
    public static String oaid = "";
    public static String shumengDeviceId = "";

    /**
     * Starting size 264 x 225. init replaces both through setMessageAdSizeWidthPercent, and the PX
     * setter converts before storing, so both fields hold dp.
     */
    public static int messageAdWidth = 88 * 3;
    public static int messageAdHeight = 75 * 3;
    public static int csjInterstitialOrientation = 1;
    public static int csjRewardVideoOrientation = 1;

    public static int newMessageAdBgColor = 0xFFcccccc;
    public static int newMessageAdStrokeColor = 0xFFEB1F78;
    public static int newMessageAdStrokeSize = 10;

    public static String getSdkVersion() {
        return "2.2.2f";
    }

    /**
     * Set by init or setActivity and passed to PrefsStore by activeDays, isNewUser and
     * lessthan24h. Being static, it keeps this Activity referenced until it is replaced.
     */
    private static Activity currentActivity;

    public static void init(Activity activity) {
        currentActivity = activity;

        // If the asset can't be opened, AssetReader returns an empty string, which skips the JSON
        // block below.
        String content = AssetReader.readAssetText(activity, "mepkconfig");
        LogInfo.info("channelJson:" + content);

        if(!TextUtils.isEmpty(content)) {

            try {
                // optString yields an empty string for absent keys, so each field is replaced only
                // by a non-empty value; for example, a config with only appId changes appId and
                // leaves channelId at "default".
                JSONObject obj = new JSONObject(content);
                String temp_appId = obj.optString("appId");
                String temp_channelId = obj.optString("channelId");
                String temp_umengKey = obj.optString("umengKey");
                String temp_reyunKey = obj.optString("reyunKey");
                String temp_toutiaoAppId = obj.optString("toutiaoAppId");
                String temp_localParam = obj.optString("localParam");

                if(!TextUtils.isEmpty(temp_appId)) {
                    SdkInfo.appId = temp_appId;
                }

                if(!TextUtils.isEmpty(temp_channelId)) {
                    SdkInfo.channelId = temp_channelId;
                }

                if(!TextUtils.isEmpty(temp_umengKey)) {
                    SdkInfo.umengKey = temp_umengKey;
                }

                if(!TextUtils.isEmpty(temp_reyunKey)) {
                    SdkInfo.reyunKey = temp_reyunKey;
                }

                if(!TextUtils.isEmpty(temp_toutiaoAppId)) {
                    SdkInfo.toutiaoAppId = temp_toutiaoAppId;
                }

                if(!TextUtils.isEmpty(temp_localParam)) {
                    SdkInfo.localParam = temp_localParam;
                }

            } catch (JSONException e) {
                // A malformed config is only logged; the rest of init still runs with the
                // defaults.
                e.printStackTrace();
            }
        }

        SdkInfo.appSignature = AppInfo.getAppSignature(activity);
        SdkInfo.appVersionCode = AppInfo.getAppVersionCode(activity);
        SdkInfo.appVersionName = AppInfo.getAppVersionName(activity);
        SdkInfo.targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        SdkInfo.packageName = activity.getPackageName();

        Locale loc;
        Context context = activity;
        // getLocales exists from API 24; older releases use the single locale field. Either way
        // the first locale becomes language_country, such as en_US.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            loc = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            loc = context.getResources().getConfiguration().locale;
        }

        SdkInfo.locale = loc.getLanguage() + "_" + loc.getCountry();

        // DeviceInfo substitutes a fixed fallback string when permission or a value is missing, so
        // imei and imsi are never empty after init.
        SdkInfo.imei = DeviceInfo.getDeviceId(activity);

        SdkInfo.imsi = DeviceInfo.getSubscriberId(activity);

        SdkInfo.networkOperator = DeviceInfo.getNetworkOperator(activity);

        // -1 stays when there is no active network; otherwise this holds a ConnectivityManager
        // type constant.
        SdkInfo.networkType = -1;
        if(activity != null) {
            NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if(info != null) {
                SdkInfo.networkType = info.getType();
            }
        }

        // SUPPORTED_ABIS exists from API 21 and lists the preferred ABI first; CPU_ABI serves
        // older releases.
        SdkInfo.cpuAbi = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0];

        SdkInfo.boardName = Build.BOARD;

        SdkInfo.manufacturer = Build.MANUFACTURER;

        SdkInfo.deviceModel = Build.MODEL;

        SdkInfo.osVersion = Build.VERSION.RELEASE;

        SdkInfo.sdkInt = Build.VERSION.SDK_INT;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        SdkInfo.screenResolution = dm.widthPixels + "*" + dm.heightPixels;

        SdkInfo.androidId = DeviceInfo.getAndroidId(activity);

        SdkInfo.aaid = PrefsStore.getInstance().getDeviceAaid(activity);

        PrefsStore.getInstance();
        // The OAID is cached in the SDK preferences under gene_OAID, so DeviceIdentifier is
        // queried only on a cache miss. A null storedOaid counts as empty for the check below.
        String storedOaid = null;
        if (activity != null) {
            storedOaid = activity.getSharedPreferences(PrefsStore.adInfoPrefsName, Context.MODE_PRIVATE).getString("gene_OAID", "");
        }

        // On a miss the fetched value is saved even when empty, so an empty result is fetched
        // again on the next init. The field itself falls back to a fixed placeholder, so oaid is
        // never empty.
        if (TextUtils.isEmpty(storedOaid)) {
            LogInfo.error("oaid as:");
            String oaid = DeviceIdentifier.getOAID(activity);
            LogInfo.error("oaid ae:" + oaid);
            if (activity != null) {
                SharedPreferences.Editor editor = activity.getSharedPreferences(PrefsStore.adInfoPrefsName, Context.MODE_PRIVATE).edit();
                editor.putString("gene_OAID", oaid);
                editor.commit();
            }
            storedOaid = oaid;
            if (TextUtils.isEmpty(oaid)) {
                storedOaid = "123456789";
            }
        }

        SdkInfo.oaid = storedOaid;

        // sessionId and userCode come from PrefsStore's weixin userid, which the logins store,
        // and userTag from its channel userid.
        SdkInfo.weixinOpenId = PrefsStore.getInstance().getWeixinOpenid(activity);

        SdkInfo.userCode = PrefsStore.getInstance().getWeixinUserid(activity);

        SdkInfo.userTag = PrefsStore.getInstance().getChannelUserid(activity);

        SdkInfo.sessionId = PrefsStore.getInstance().getWeixinUserid(activity);

        // The default message ad width is 90% of the screen, and the height is derived from it.
        SdkInfo.setMessageAdSizeWidthPercent(activity, 0.90F);

        // This runs last, after currentActivity was set at the top, because activeDays reads it.
        SdkInfo.activeDays();
    }

    /**
     * Counts each calendar day once. Today is formatted as yyyy-MM-dd in the default time zone and
     * compared with the stored date. On a first run or a new day it saves the date and increments
     * the counter; a repeat call on the same day does nothing.
     */
    public static void activeDays() {
        Date curr_date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sdf.format(curr_date);
        String saveDate = PrefsStore.getInstance().getCurrentDate(currentActivity);
        LogInfo.info("saveDate:"+saveDate+"curDate:"+ strDate);
        if(!TextUtils.isEmpty(saveDate) && saveDate.equals(strDate)) {

        } else {
            PrefsStore.getInstance().setCurrentDate(currentActivity, strDate);
            PrefsStore.getInstance().incrementActiveDays(currentActivity);
        }
    }

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    /**
     * The app and device fields below are filled by init; before it runs they hold null or 0.
     */
    public static String appVersionName;
    public static int appVersionCode;

    public static String getChannel() {
        return channelId;
    }

    public static String appSignature;
    public static int targetSdkVersion;
    public static String packageName;
    public static String locale;
    public static String imei;
    public static String imsi;
    public static int networkType;
    public static String networkOperator;
    public static String cpuAbi;
    public static String boardName;
    public static String manufacturer;
    public static String deviceModel;
    public static String osVersion;
    public static int sdkInt;
    public static String screenResolution;
    public static String androidId;
    public static String aaid;

    public static boolean sdkReady;

    public static boolean sdkStarted;

    public static String weixinAppId;
    public static String weixinOpenId;
    public static String sessionId;
    public static String userCode;
    public static String userTag;

    /**
     * A null or empty aaid is ignored, so a stored value is never replaced by nothing. Otherwise
     * the value is persisted and mirrored into the field.
     */
    public static void setAAID(Context activity, String aaid) {
        if(TextUtils.isEmpty(aaid)) {

        } else {
            PrefsStore.getInstance().setDeviceAaid(activity, aaid);
            SdkInfo.aaid = aaid;
        }
    }

    /**
     * Converts pixels to dp before storing; for example, 600 px at density 3.0 stores 200.
     */
    public static void setMessageAdSizePX(Context context, int width, int height) {
        messageAdWidth = SdkInfo.px2dip(context, width);
        messageAdHeight = SdkInfo.px2dip(context, height);
    }

    public static void setMessageAdSizeDP(int width, int height) {
        messageAdWidth = width;
        messageAdHeight = height;
    }

    /**
     * The width is the given fraction of the screen width in px, converted to dp, and the height
     * is width / 1.173. Example: 1080 px, density 3 and 0.90 give 972 px, then 324 dp, then a
     * height of 276.
     */
    public static void setMessageAdSizeWidthPercent(Context context, float percent) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SdkInfo.messageAdWidth = (int)(dm.widthPixels * percent);
        SdkInfo.messageAdWidth = SdkInfo.px2dip(context, SdkInfo.messageAdWidth);
        SdkInfo.messageAdHeight = (int)(SdkInfo.messageAdWidth / 1.173);
    }

    /**
     * Mirrors the width version: the height comes from the screen height and the width is height /
     * 0.852, roughly the same aspect. Example: 2340 px, density 3 and 0.30 give 234 dp, then a
     * width of 274.
     */
    public static void setMessageAdSizeHeightPercent(Context context, float percent) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SdkInfo.messageAdHeight = (int)(dm.heightPixels * percent);
        SdkInfo.messageAdHeight = SdkInfo.px2dip(context, SdkInfo.messageAdHeight);
        SdkInfo.messageAdWidth = (int)(SdkInfo.messageAdHeight / 0.852);
    }

    /**
     * Divides by the display density and adds 0.5 before truncating, which rounds positive values
     * to the nearest dp; for example, 100 px at density 2.75 gives 36.36, which becomes 36.
     */
    public static int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getMessageAdWidth() {
        return messageAdWidth;
    }

    public static int getMessageAdHeight() {
        return messageAdHeight;
    }

    public static void setCSJInterstitialOrientation(int orientation) {
        csjInterstitialOrientation = orientation;
    }

    public static void setCSJRewardVideoOrientation(int orientation) {
        csjRewardVideoOrientation = orientation;
    }

    public static void setWeixinAppId(String appId) {
        weixinAppId = appId;
    }

    public static String getWeixinAppId() {
        return weixinAppId;
    }

    public static String getWeixinOpenId() {
        return weixinOpenId;
    }

    public static String getOAID() {
        return oaid;
    }

    /**
     * Sets all three style values at once; the single setters below change one each.
     */
    public static void setNewMessageAdStyle(int bgColor, int strokeColor, int size) {
        newMessageAdBgColor = bgColor;
        newMessageAdStrokeColor = strokeColor;
        newMessageAdStrokeSize = size;
    }

    public static void setNewMessageAdBgColor(int bgColor) {
        newMessageAdBgColor = bgColor;
    }

    public static void setNewMessageAdStrokeColor(int strokeColor) {
        newMessageAdStrokeColor = strokeColor;
    }

    public static void setNewMessageAdStrokeSize(int size) {
        newMessageAdStrokeSize = size;
    }

    public static int getNewMessageAdBgColor() {
        return newMessageAdBgColor;
    }

    public static int getNewMessageAdStrokeColor() {
        return newMessageAdStrokeColor;
    }

    public static int getNewMessageAdStrokeSize() {
        return newMessageAdStrokeSize;
    }

    public static int messageLeftMargin = 0;
    public static int messageTopMargin = 0;
    public static int messageRightMargin = 0;
    public static int messageBottomMargin = 0;

    public static void setMessageLeftMargin(int margin) {
        messageLeftMargin = margin;
    }

    public static void setMessageTopMargin(int margin) {
        messageTopMargin = margin;
    }

    public static void setMessageRightMargin(int margin) {
        messageRightMargin = margin;
    }

    public static void setMessageBottomMargin(int margin) {
        messageBottomMargin = margin;
    }

    private static int messageViewStyle = 0;

    public static void setMessageViewStyle(int style) {
        messageViewStyle = style;
    }

    /**
     * Semi-transparent black, with alpha 0xAF over a zero RGB value.
     */
    public static int messageTransparentClickColor = 0xAF000000;
    public static int messageTransparentClickHeight = 100;
    public static int messageTransparentClickColorShow = 0;

    public static void setMessageTransparentClickColorShow(int flag) {
        messageTransparentClickColorShow = flag;
    }

    public static void setMessageTransparentClickColor(int color) {
        messageTransparentClickColor = color;
    }

    public static void setMessageTransparentClickHeight(int height) {
        messageTransparentClickHeight = height;
    }

    public  static int getTransparentClickColorShow() {
        return messageTransparentClickColorShow;
    }

    public  static int getTransparentClickColor() {
        return messageTransparentClickColor;
    }

    public  static int getTransparentClickHeight() {
        return messageTransparentClickHeight;
    }

    public static int getMessageViewStyle() {
        return messageViewStyle;
    }

    public static int getMessageLeftMargin() {
        return messageLeftMargin;
    }

    public static int getMessageTopMargin() {
        return messageTopMargin;
    }

    public static int getMessageRightMargin() {
        return messageRightMargin;
    }

    public static int getMessageBottomMargin() {
        return messageBottomMargin;
    }

    /**
     * Returns true on the very first call, which records today as the first-ad date, and on any
     * later call on that same calendar day. From the next day on it returns false.
     */
    public static boolean isNewUser() {
        Date curr_date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sdf.format(curr_date);
        String saveDate = PrefsStore.getInstance().getFirstShowadDate(currentActivity);
        if(TextUtils.isEmpty(saveDate)) {
            PrefsStore.getInstance().setFirstShowadDate(currentActivity, strDate);
            return true;
        } else if(saveDate.equals(strDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only reads PrefsStore's new-user timestamp and never writes it. Returns true while fewer
     * than 86,400,000 ms separate now from it, including when the timestamp lies in the future.
     */
    public static boolean lessthan24h() {
        long curr_ms = System.currentTimeMillis();
        long saveMs = PrefsStore.getInstance().getNewUserFirstTimestamp(currentActivity);
        if(curr_ms - saveMs < 24 * 60 * 60 * 1000L) {
            return true;
        } else {
            return false;
        }
    }
}
