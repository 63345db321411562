/*
 * Keeps the ad SDK's persistent state in four private SharedPreferences files through static
 * helpers, each of which opens its file from the caller's Context, reads a value with a default,
 * may change it, and writes it back with a synchronous commit. Most values live in the ad-info
 * file: counters, one-way flags, account strings, float eCPM totals and three JSON lists. Per-day
 * values pair a counter with a "yyyy-MM-dd" date key, and the getter and increment for a pair must
 * use the same two keys. The separate frequency file is wiped only when clearFreqDataIfNewDay
 * runs, so callers need that call before trusting its counters for the current day. The windowed
 * reward-video count resets only in its getter, so the getter must run before the increment.
 */
package com.obnorex.merge.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obnorex.merge.c.AdPositionStat;
import com.obnorex.merge.c.AdSourceStat;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.c.RecommendLog;
import com.obnorex.merge.util.LogInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SharedPreferences存储
 */
public final class PrefsStore {

    /**
     * File name for almost every key in this class. It is public, static and not final, so
     * assigning it moves every later read and write to another file, while data already written
     * stays in the old one.
     */
    public static String adInfoPrefsName = "adListInfoData";//广告信息
    /**
     * File that holds counters named by callers, plus the date key current_save_datetime.
     * clearFreqDataIfNewDay empties the whole file at once, so only per-day data belongs here.
     */
    public static String freqPrefsName = "sdk_freq_data_limit";//广告频次控制
    /**
     * File for the two condition strings. The daily frequency wipe never touches it; only
     * clearAllPrefs does.
     */
    public static String rulePrefsName = "sdk_rey_rule";//热云规则
    /**
     * File for the youth-mode values: password, real name, ID number, certification status and the
     * last prompt date. Keeping them apart from the ad-info file means clearAllPrefs clears them
     * as a separate step.
     */
    public static String youngModelPrefsName = "young_model_ue";//青少年模式

    /**
     * The singleton has no instance fields and every helper is static, so this object carries no
     * state; all shared state is in the preference files.
     */
    public static PrefsStore instance = null;
    /**
     * Synchronized lazy creation, so threads that call this at the same time get the same object.
     * The field is public and writable, so code elsewhere can still replace it.
     */
    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    private PrefsStore() {
    }

    //清空所有存储
    public static void clearAllPrefs(Context context) {
        // Clears the four files one by one, each with its own commit. A null context skips all
        // four. Afterwards every getter returns its default: getFirstActive goes back to 1 and
        // getCouponUid generates a fresh id on its next call. Files not named by the four fields
        // are left alone.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // clear() only marks the editor. The data is removed when commit() runs, and commit
            // writes to disk on the calling thread before it returns.
            edit.clear();
            edit.commit();
        }

        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(freqPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.clear();
            edit.commit();
        }

        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(rulePrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.clear();
            edit.commit();
        }

        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.clear();
            edit.commit();
        }
    }

    //广告占位Id-广告来源数据统计
    public static void saveAdSourceOperates(Context context, ArrayList<AdSourceStat> ads)  {
        // Replaces the whole stored list in one write, with nothing merged. Any Throwable is
        // caught and printed: a null context, a null list or a failing toJson leaves the earlier
        // stored value unchanged.
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < ads.size(); i++) {
                // Each element becomes one array entry through its own toJson.
                // loadAdSourceOperates reads back sourceName, requestTimes, fillTimes, showTimes
                // and clickTimes, so toJson must write those key names or the values are lost in
                // the round trip.
                jsonArray.put(ads.get(i).toJson());
            }
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // The whole list is one string under a single key, so every save rewrites all entries,
            // and the stored string grows with the list.
            edit.putString("AdSourceOperates", jsonArray.toString());
            edit.commit();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Returns null, not an empty list, in four cases: the key is missing, the stored array is
     * empty, the JSON will not parse, or an element is not an object. Otherwise it returns new
     * objects in the order they were saved. Callers must check for null before they iterate.
     */
    public static ArrayList<AdSourceStat> loadAdSourceOperates(Context context) {
        ArrayList<AdSourceStat> ads = null;
        SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
        String storedJson = sp.getString("AdSourceOperates", "");
        try {
            if (storedJson.length() > 0) {
                JSONArray jsonArray = new JSONArray(storedJson);
                if (jsonArray.length() > 0) {
                    ads = new ArrayList<AdSourceStat>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // An element that is not a JSON object makes this cast throw
                        // ClassCastException. The catch below handles it, so one bad entry turns
                        // the whole result into null rather than a shorter list.
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        AdSourceStat stat = new AdSourceStat();
                        // The opt accessors never throw on missing fields. A missing field becomes
                        // an empty string or 0, and optInt also converts a numeric string such as
                        // "7" to 7. A partly written object therefore loads with zero counters.
                        stat.sourceName = item.optString("sourceName");
                        stat.requestCount = item.optInt("requestTimes");
                        stat.fillCount = item.optInt("fillTimes");
                        stat.showCount = item.optInt("showTimes");
                        stat.clickCount = item.optInt("clickTimes");
                        ads.add(stat);
                    }
                }
            }
        } catch (Throwable ex) {
            // Throws away the entries built so far, so callers get either the full list or null.
            // This branch prints nothing, unlike loadRecommendLogs.
            ads = null;
        }
        return ads;
    }

    //广告占位Id-广告点击和展示统计
    public static void saveAdPositionOperates(Context context, ArrayList<AdPositionStat> ads)  {
        // Same contract as saveAdSourceOperates, with its own key in the same file: the full list
        // is replaced, and failures only print a stack trace.
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < ads.size(); i++) {
                jsonArray.put(ads.get(i).toJson());
            }
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // Independent of the AdSourceOperates key. Saving one list never changes the other,
            // although both sit in the ad-info file.
            edit.putString("AdPositionOperates", jsonArray.toString());
            edit.commit();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same null-for-empty-or-broken contract as loadAdSourceOperates. Each element needs
     * positionName, sourceName, showTimes and clickTimes from toJson to round-trip.
     */
    public static ArrayList<AdPositionStat> loadAdPositionOperates(Context context) {
        ArrayList<AdPositionStat> ads = null;
        SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
        String storedJson = sp.getString("AdPositionOperates", "");
        try {
            if (storedJson.length() > 0) {
                JSONArray jsonArray = new JSONArray(storedJson);
                if (jsonArray.length() > 0) {
                    ads = new ArrayList<AdPositionStat>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        AdPositionStat stat = new AdPositionStat();
                        stat.positionName = item.optString("positionName");
                        stat.sourceName = item.optString("sourceName");
                        stat.showCount = item.optInt("showTimes");
                        stat.clickCount = item.optInt("clickTimes");
                        ads.add(stat);
                    }
                }
            }
        } catch (Throwable ex) {
            // Any parse or cast failure drops the whole list and returns null.
            ads = null;
        }
        return ads;
    }

    //推荐日志记录
    public static void saveRecommendLogs(Context context, ArrayList<RecommendLog> ads)  {
        // Writes the recommend log list under its own key. It behaves like the two save methods
        // above, including the caught Throwable.
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < ads.size(); i++) {
                jsonArray.put(ads.get(i).toJson());
            }
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("RecommendLogs", jsonArray.toString());
            edit.commit();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same contract as the other loaders: null for a missing key, an empty array or bad data. This
     * one also prints the stack trace before it returns null.
     */
    public static ArrayList<RecommendLog> loadRecommendLogs(Context context) {
        ArrayList<RecommendLog> ads = null;
        SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
        String storedJson = sp.getString("RecommendLogs", "");
        try {
            if (storedJson.length() > 0) {
                JSONArray jsonArray = new JSONArray(storedJson);
                if (jsonArray.length() > 0) {
                    ads = new ArrayList<RecommendLog>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        RecommendLog log = new RecommendLog();
                        // All five fields are read as ints with optInt, so a missing or
                        // non-numeric field becomes 0.
                        log.moduleId = item.optInt("moduleId");
                        log.itemId = item.optInt("itemId");
                        log.views = item.optInt("views");
                        log.clicks = item.optInt("clicks");
                        log.impressions = item.optInt("impressions");
                        ads.add(log);
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            ads = null;
        }
        return ads;
    }


    //平台广告源
    public static String getAdDataSource(Context context) {
        // No null check here, unlike most getters in this class, so a null context throws. An
        // unset key returns an empty string.
        String str = "";
        SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
        str = sp.getString("AdDataSource", "");
        return str;
    }
    /**
     * Overwrites the stored value on every call. No null check on the context, so a null context
     * throws.
     */
    public static void setAdDataSource(Context context, String adds) {
        SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("AdDataSource", adds);
        edit.commit();
    }


    //谷歌aaid
    public static String getDeviceAaid(Context context) {
        // Returns an empty string until setDeviceAaid has stored a value. A null context throws
        // here, because only the setter checks for it.
        String str = "";
        SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
        str = sp.getString("device_aaid", "");
        return str;
    }
    public static void setDeviceAaid(Context context, String value) {
        // With a null context the call does nothing and the old value stays.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("device_aaid", value);
            edit.commit();
        }
    }

    //测试标记
    public static String getTestFlag(Context context) {
        // A null context and an unset key both give an empty string, so callers cannot tell them
        // apart.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            // 第一个参数是取出的键，第二个是如果没有取到默认值则赋值该值
            String str = sp.getString("test_flag", "");
            return str;
        }
        return "";
    }
    /**
     * Unlike the getter, this has no null check, so a null context throws when the file is opened.
     */
    public static void setTestFlag(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
        //获得Editor对象
        SharedPreferences.Editor edit = sp.edit();
        //向Editor中存入值
        edit.putString("test_flag", value);
        //提交数据
        edit.commit();
    }


    //首次激活标记
    public static int getFirstActive(Context context) {
        // The default of 1 means resetFirstActive has not run yet; a null context also gives 1. So
        // 1 reads as "first activation still pending" and 0 as "already reset".
        int firstActive = 1;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            firstActive = sp.getInt("first_active", 1);
        }
        return firstActive;
    }
    /**
     * Stores 0 for good. Nothing in this class sets it back to 1; only clearAllPrefs, by removing
     * the key, brings back the default of 1.
     */
    public static void resetFirstActive(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("first_active", 0);
            edit.commit();
        }
    }



    //购买激活标记
    public static boolean isBuyActive(Context context) {
        // One-way flag: false until setBuyActive runs, then true until the file is cleared. A null
        // context reads as false.
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            result = sp.getBoolean("buy_active", false);
        }
        return result;
    }
    /**
     * Always stores true and takes no argument, so this class cannot clear the flag except through
     * clearAllPrefs.
     */
    public static void setBuyActive(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("buy_active", true);
            edit.commit();
        }
    }



    //最近启动广告缓存的开始时间戳
    public static long getLastCacheAdStartTime(Context context) {
        long startTime = 1;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            // Stored as a long. An unset key gives 0, so callers can treat 0 as "no cache start
            // recorded yet".
            startTime = sp.getLong("last_cache_ad_start_time", 0);
        }
        return startTime;
    }
    /**
     * Stores the caller's value unchanged. This class neither checks its units nor compares it
     * with the current time.
     */
    public static void setLastCacheAdStartTime(Context context, long value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putLong("last_cache_ad_start_time", value);
            edit.commit();
        }
    }
    //累计缓存次数
    public static int getCacheAdTimes(Context context) {
        int count = 1;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            // Reads the stored total. An unset key gives 0.
            count = sp.getInt("cache_ad_times", 0);
        }
        return count;
    }
    /**
     * Stores an absolute count, not an increment. A caller that wants to add one must read with
     * getCacheAdTimes first and write the sum back.
     */
    public static void setCacheAdTimes(Context context, int count) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("cache_ad_times", count);
            edit.commit();
        }
    }



    //清空奖励红包累计值
    public static void resetRewardHbAmount() {
        // Takes its context from the AdManager singleton instead of a parameter. If that context
        // is still null, nothing is written.
        Context context = AdManager.getInstance().context;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("reward_hb_amount", 0);
            edit.commit();
        }
    }


    //微信openid
    public static String getWeixinOpenid(Context context) {
        // The string getters in this class follow one split: null when the context is null, an
        // empty string when the key was never written. Callers that only test for null will treat
        // an unset value as present.
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("weixin_openid", "");
        }
        return str;
    }
    /**
     * A null context skips the write. Otherwise each call replaces the earlier value.
     */
    public static void setWeixinOpenid(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("weixin_openid", value);
            edit.commit();
        }
    }

    //微信userid
    public static String getWeixinUserid(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("weixin_userid", "");
        }
        return str;
    }
    public static void setWeixinUserid(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("weixin_userid", value);
            edit.commit();
        }
    }




    //渠道userid
    public static String getChannelUserid(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("channel_userid", "");
        }
        return str;
    }
    public static void setChannelUserid(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("channel_userid", value);
            edit.commit();
        }
    }


    //支付结果回调地址
    public static String getPayNotifyUrl(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("pay_notify_url", "");
        }
        return str;
    }
    public static void setPayNotifyUrl(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("pay_notify_url", value);
            edit.commit();
        }
    }




    //父账号微信userid
    public static String getMasterWeixinUserid(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("master_weixin_userid", "");
        }
        return str;
    }
    public static void setMasterWeixinUserid(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("master_weixin_userid", value);
            edit.commit();
        }
    }





    //微信昵称
    public static String getWeixinNickname(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("weixin_nickname", "");
        }
        return str;
    }
    public static void setWeixinNickname(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("weixin_nickname", value);
            edit.commit();
        }
    }
    //微信头像
    public static String getWeixinHeadurl(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("weixin_headurl", "");
        }
        return str;
    }
    public static void setWeixinHeadurl(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("weixin_headurl", value);
            edit.commit();
        }
    }


    //红包卡券UID
    public static String getCouponUid(Context context) {
        // Creates the id on first use and stores it, so every later call returns the same value
        // until the file is cleared. A null context returns null and stores nothing.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            String coupon_uid = sp.getString("coupon_uid", "");
            if (TextUtils.isEmpty(coupon_uid)) {
                // A random UUID string is 36 characters with 4 hyphens; removing them leaves a
                // 32-character hex id.
                coupon_uid = UUID.randomUUID().toString().replace("-", "");
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("coupon_uid", coupon_uid);
                // The id is committed before it is returned, so two calls in a row give the same
                // id.
                edit.commit();
            }
            return coupon_uid;
        }
        return null;
    }
    //是否首次进入红包卡券
    public static boolean consumeCouponFirstJoin(Context context) {
        // Returns true exactly once per stored state: the first call finds the default true,
        // stores false and returns true, and every later call returns false. clearAllPrefs makes
        // it true again.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            boolean coupon_first_join = sp.getBoolean("coupon_first_join", true);
            if (coupon_first_join) {
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("coupon_first_join", false);
                edit.commit();
            }
            return coupon_first_join;
        }
        // A null context returns true without writing anything, so each such call reports a first
        // join.
        return true;
    }




    // 频次计数加一
    public static void incrementFreqCount(Context context, String freqName) {
        // The counter lives in the frequency file under a name the caller chooses. A missing name
        // starts at 0, so the first call stores 1. The name must not be current_save_datetime,
        // which holds a string in this file and would make getInt throw.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(freqPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt(freqName, 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt(freqName, count);
            edit.commit();
        }
    }
    // 频次计数加一
    public static void incrementFreqCounter(Context context, String freqName) {
        // Uses the same file, key space and arithmetic as incrementFreqCount, so either method
        // advances the same counter for a given name.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(freqPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt(freqName, 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt(freqName, count);
            edit.commit();
        }
    }
    // 每日统计状态数据清空
    public static void clearFreqDataIfNewDay(Context context) {
        // Wipes every counter in the frequency file the first time it runs on a new calendar day.
        // Example: stored date yesterday, counters a=3 and b=5; this call removes both and stores
        // today's date, and a later call on the same day does nothing.
        if (context != null) {
            // 查询最近存储的日期是否和当前时间一样
            SharedPreferences sp = context.getSharedPreferences(freqPrefsName, Context.MODE_PRIVATE);
            String savedDate = sp.getString("current_save_datetime", "");
            Date currentDate = new Date();
            // Uses the device's default time zone, so a "day" ends at local midnight. The
            // formatter is created on each call, so no instance is shared between threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            // An empty stored date (first use, or after clearAllPrefs) never equals today's, so
            // the first call always runs the clear.
            if (!savedDate.equals(today)) {
                // 时间不相等表示隔日，数据需要进行清空处理
                LogInfo.info("隔日清空 s:" + today + " c:" + savedDate);
                SharedPreferences.Editor edit = sp.edit();
                // clear and commit first remove every key, then the second commit stores only the
                // new date. If the process stops between the two commits, the date is missing and
                // the next call just clears again.
                edit.clear();
                edit.commit();
                // The date is written after the clear so the clear does not remove it; otherwise
                // every call would treat the day as new.
                edit.putString("current_save_datetime", today);
                edit.commit();
            }
        }
    }






    //支付宝账号
    public static String getAlipayUserid(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("alipay_userid", "");
        }
        return str;
    }
    public static void setAlipayUserid(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("alipay_userid", value);
            edit.commit();
        }
    }

    //微信账号
    public static String getWechatUserid(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("wechat_userid", "");
        }
        return str;
    }
    public static void setWechatUserid(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("wechat_userid", value);
            edit.commit();
        }
    }



    //首次展示广告日期
    public static String getFirstShowadDate(Context context) {
        // The date string is stored exactly as the caller gives it. This class does not check its
        // format or compare it with today.
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("first_showad_date", "");
        }
        return str;
    }
    public static void setFirstShowadDate(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("first_showad_date", value);
            edit.commit();

        }
    }

    //广告当前展示日期
    public static String getCurrentDate(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("current_date", "");
        }
        return str;
    }
    /**
     * Caller-formatted date, overwritten on each call. Unlike the built-in per-day keys, nothing
     * here resets anything when this value changes.
     */
    public static void setCurrentDate(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("current_date", value);
            edit.commit();

        }
    }

    //激励视频广告展示次数
    public static int getRewardVideoAdCt(Context context) {
        // Lifetime count with an explicit reset method, not tied to the date. It grows until
        // resetRewardVideoAdCt is called or the file is cleared.
        int adCount = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            adCount = sp.getInt("reward_video_ad_ct", 0);
        }
        return adCount;
    }
    /**
     * Read, add one, write: a missing key starts at 0, so the first call stores 1.
     */
    public static void incrementRewardVideoAdCt(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int adCount = sp.getInt("reward_video_ad_ct", 0);
            adCount = adCount + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("reward_video_ad_ct", adCount);
            edit.commit();
        }
    }
    /**
     * Sets the counter to 0 rather than removing the key; to the getter both look the same.
     */
    public static void resetRewardVideoAdCt(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("reward_video_ad_ct", 0);
            edit.commit();
        }
    }






    //新用户激励视频标记(video10)
    public static boolean isNewUserRewardVideo10(Context context) {
        // One-way flag: false until markNewUserRewardVideo10 runs. No method here sets it back to
        // false.
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            result = sp.getBoolean("new_user_reward_video10", false);
        }
        return result;
    }
    public static void markNewUserRewardVideo10(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("new_user_reward_video10", true);
            edit.commit();
        }
    }




    //新用户奖励事件7标记
    public static boolean isNewUserRewardEvent7(Context context) {
        // One-way flag like the one above, false until markNewUserRewardEvent7 stores true.
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            result = sp.getBoolean("new_user_reward_event7", false);
        }
        return result;
    }
    public static void markNewUserRewardEvent7(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("new_user_reward_event7", true);
            edit.commit();
        }
    }



    //广告点击次数
    public static int getAdsClickValue(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            // Lifetime ad-click count, 0 when unset or when the context is null.
            count = sp.getInt("adsClick_value", 0);
        }
        return count;
    }
    /**
     * Adds one per call. Nothing here limits how often it runs or resets the count except
     * clearAllPrefs.
     */
    public static void incrementAdsClick(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("adsClick_value", 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("adsClick_value", count);
            edit.commit();
        }
    }



    //活跃天数
    public static int getActiveDays(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("activeDays_value", 0);
        }
        return count;
    }
    /**
     * Adds one per call and does not check the date, so calling it twice on one day counts two
     * days. Callers must make sure it runs at most once a day.
     */
    public static void incrementActiveDays(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("activeDays_value", 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("activeDays_value", count);
            edit.commit();
        }
    }



    //游戏时长
    public static int getGameTime(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("gameTime_value", 0);
        }
        return count;
    }
    /**
     * Adds amount to the stored total, and a negative amount lowers it. This is plain Java int
     * arithmetic, so a sum past Integer.MAX_VALUE wraps to a negative number.
     */
    public static void addGameTime(Context context, int amount) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("gameTime_value", 0) + amount;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("gameTime_value", count);
            edit.commit();
        }
    }




    //获得红包
    public static int getHbAmount(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("hbAmount_value", 0);
        }
        return count;
    }
    /**
     * Same add-to-total pattern on its own key: a negative amount subtracts, and an int overflow
     * wraps.
     */
    public static void addHbAmount(Context context, int amount) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("hbAmount_value", 0) + amount;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("hbAmount_value", count);
            edit.commit();
        }
    }


    //提现次数
    public static int getTxcountTimes(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("txcount_times", 0);
        }
        return count;
    }
    /**
     * Adds one per call to a lifetime count that starts at 0 when unset.
     */
    public static void incrementTxcount(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("txcount_times", 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("txcount_times", count);
            edit.commit();
        }
    }


    //提现金额
    public static float getTxamountValue(Context context) {
        float count = 0.0f;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getFloat("txamount_value", 0.0f);
        }
        return count;
    }
    /**
     * Float total: each call adds amount to the stored float, so the stored value picks up rounding
     * as it grows; for example, ten adds of 0.1f do not give exactly 1.0f.
     */
    public static void addTxamount(Context context, float amount) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            float count = sp.getFloat("txamount_value", 0.0f) + amount;
            SharedPreferences.Editor edit = sp.edit();
            edit.putFloat("txamount_value", count);
            edit.commit();
        }
    }



    //全屏插屏广告数量
    public static int getInterstitialTimes(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("interstitial_times", 0);
        }
        return count;
    }
    public static void incrementInterstitialTimes(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("interstitial_times", 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("interstitial_times", count);
            edit.commit();
        }
    }


    //全屏插屏广告累加eCPM
    public static float getInterstitialTotalEcpm(Context context) {
        float count = 0.0f;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getFloat("interstitial_total_ecpm", 0.0f);
        }
        return count;
    }
    /**
     * Running float sum of interstitial eCPM values. Together with the interstitial count above, a
     * caller can compute an average, for example 12.0 / 4 = 3.0.
     */
    public static void addInterstitialTotalEcpm(Context context, float amount) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            float count = sp.getFloat("interstitial_total_ecpm", 0.0f) + amount;
            SharedPreferences.Editor edit = sp.edit();
            edit.putFloat("interstitial_total_ecpm", count);
            edit.commit();
        }
    }


    //半屏插屏广告数量
    public static int getHalfInterstitialTimes(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("half_interstitial_times", 0);
        }
        return count;
    }
    public static void incrementHalfInterstitialTimes(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("half_interstitial_times", 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("half_interstitial_times", count);
            edit.commit();
        }
    }


    //半屏插屏广告累加eCPM
    public static float getHalfInterstitialTotalEcpm(Context context) {
        float count = 0.0f;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getFloat("half_interstitial_total_ecpm", 0.0f);
        }
        return count;
    }
    /**
     * Separate running sum for half-screen interstitials. It is kept apart from the full-screen
     * total, and neither method updates the other.
     */
    public static void addHalfInterstitialTotalEcpm(Context context, float amount) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            float count = sp.getFloat("half_interstitial_total_ecpm", 0.0f) + amount;
            SharedPreferences.Editor edit = sp.edit();
            edit.putFloat("half_interstitial_total_ecpm", count);
            edit.commit();
        }
    }



    //是否可以初始化热云
    public static int getCanReyunInitStatus(Context context) {
        // Stored as an int that is 0 until the mark method below stores 1. A null context also
        // gives 0.
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("can_reyun_init_status", 0);
        }
        return count;
    }
    /**
     * Always writes 1. No method in this class writes 0 back, so only clearAllPrefs returns it to
     * 0.
     */
    public static void markReyunInitStatus(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("can_reyun_init_status", 1);
            edit.commit();
        }
    }


    //累计激励视频次数
    public static int getRewardVideoTimes(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("reward_video_times", 0);
        }
        return count;
    }
    /**
     * Lifetime reward-video count. It is separate from the per-day count and the four-hour window
     * count below, and each one must be advanced through its own method.
     */
    public static void incrementRewardVideoTimes(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("reward_video_times", 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("reward_video_times", count);
            edit.commit();
        }
    }





    //计次IPU14
    public static int getKey14Ipu(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("key14_ipu", 0);
        }
        return count;
    }
    /**
     * Adds one per call to a lifetime int count that starts at 0.
     */
    public static void incrementKey14Ipu(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("key14_ipu", 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("key14_ipu", count);
            edit.commit();
        }
    }






    //激励视频第一个条广告的ecpm
    public static float getRewardVideoFirstEcpm(Context context) {
        float ecpm = 0.0f;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            ecpm = sp.getFloat("reward_video_first_ecpm", 0.0f);
        }
        return ecpm;
    }
    /**
     * Overwrites on every call, unlike setNewUserFirstTimestamp, which writes only once. Callers
     * that want the first value kept must check getRewardVideoFirstEcpm first.
     */
    public static void setRewardVideoFirstEcpm(Context context, float value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putFloat("reward_video_first_ecpm", value);
            edit.commit();
        }
    }





    //快手计次IPU14
    public static int getKey14IpuKuaishou(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("key14_ipu_kuaishou", 0);
        }
        return count;
    }
    /**
     * Separate count from key14_ipu; the two are advanced by different methods and never affect
     * each other.
     */
    public static void incrementKey14IpuKuaishou(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("key14_ipu_kuaishou", 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("key14_ipu_kuaishou", count);
            edit.commit();
        }
    }




    //奖励视频累加eCPM
    public static float getRewardVideoTotalEcpm(Context context) {
        float count = 0.0f;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getFloat("reward_video_total_ecpm", 0.0f);
        }
        return count;
    }
    /**
     * Lifetime float sum. It never resets by date, unlike the "today" sum below.
     */
    public static void addRewardVideoTotalEcpm(Context context, float amount) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            float count = sp.getFloat("reward_video_total_ecpm", 0.0f) + amount;
            SharedPreferences.Editor edit = sp.edit();
            edit.putFloat("reward_video_total_ecpm", count);
            edit.commit();
        }
    }



    //奖励视频当天累加eCPM
    public static float getRewardVideoTotalEcpmToday(Context context) {
        // Returns the stored total without checking its date, so it still shows the last recorded
        // day's total until addRewardVideoTotalEcpmToday runs on a new day.
        float count = 0.0f;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getFloat("reward_video_total_ecpm_today", 0.0f);
        }
        return count;
    }
    /**
     * Adds an eCPM value to today's sum and restarts the sum on a new day. Example: stored 3.5
     * with yesterday's date; adding 2.0 today stores 2.0 with today's date, and adding 1.0 later
     * today stores 3.0.
     */
    public static void addRewardVideoTotalEcpmToday(Context context, float amount) {
        if (context != null) {
            // 查询最近存储的日期是否和当前时间一样
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            float count = sp.getFloat("reward_video_total_ecpm_today", 0.0f);
            String savedDate = sp.getString("reward_video_total_ecpm_today_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            SharedPreferences.Editor edit = sp.edit();
            // An empty stored date, as on first use, counts as a new day, so the first call stores
            // amount as the starting sum.
            if (!savedDate.equals(today)) {
                // 时间不相等表示隔日，数据重新计算
               count = amount;
               edit.putString("reward_video_total_ecpm_today_datetime", today);
            } else {
                count = count + amount;
            }
            // The sum and, on a new day, the date go out in one commit, so they cannot get out of
            // step on disk.
            edit.putFloat("reward_video_total_ecpm_today", count);
            edit.commit();
        }
    }

    //奖励视频当天次数
    public static int getRewardVideoTimesToday(Context context) {
        // Read-only: it returns 0 when the stored date is not today and leaves the old count on
        // disk until incrementRewardVideoTimesToday overwrites it.
        int count = 0;
        if (context != null) {
            // 查询最近存储的日期是否和当前时间一样
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            String savedDate = sp.getString("reward_video_times_today_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            if (!savedDate.equals(today)) {
                count = 0;
            }else{
                count = sp.getInt("reward_video_times_today", 0);
            }
        }
        return count;
    }
    /**
     * Example: count 5 stored yesterday; today getRewardVideoTimesToday returns 0, and this call
     * stores 1 with today's date; another call today stores 2.
     */
    public static void incrementRewardVideoTimesToday(Context context) {
        if (context != null) {
            // 查询最近存储的日期是否和当前时间一样
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("reward_video_times_today", 0);
            String savedDate = sp.getString("reward_video_times_today_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            SharedPreferences.Editor edit = sp.edit();
            // A missing or old date restarts at 1 rather than 0, because this call itself is the
            // first event of the day.
            if (!savedDate.equals(today)) {
                // 时间不相等表示隔日，数据重新计数
                count = 1;
                edit.putString("reward_video_times_today_datetime", today);
            } else {
                count = count + 1;
            }
            edit.putInt("reward_video_times_today", count);
            edit.commit();
        }
    }





    //全屏插屏广告当天次数
    public static int getInterstitialTimesToday(Context context) {
        // Same daily read as the reward-video getter: it returns 0 for an old or missing date
        // without writing.
        int count = 0;
        if (context != null) {
            // 查询最近存储的日期是否和当前时间一样
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            String savedDate = sp.getString("interstitial_times_today_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            if (!savedDate.equals(today)) {
                count = 0;
            }else{
                count = sp.getInt("interstitial_times_today", 0);
            }
        }
        return count;
    }
    /**
     * Per-day interstitial count: a new day restarts at 1 and stores today's date in the same
     * commit; the same day adds one.
     */
    public static void incrementInterstitialTimesToday(Context context) {
        if (context != null) {
            // 查询最近存储的日期是否和当前时间一样
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("interstitial_times_today", 0);
            String savedDate = sp.getString("interstitial_times_today_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            SharedPreferences.Editor edit = sp.edit();
            if (!savedDate.equals(today)) {
                // 时间不相等表示隔日，数据重新计数
                count = 1;
                edit.putString("interstitial_times_today_datetime", today);
            } else {
                count = count + 1;
            }
            edit.putInt("interstitial_times_today", count);
            edit.commit();
        }
    }


    //消息广告累加eCPM
    public static float getMessageTotalEcpm(Context context) {
        float count = 0.0f;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getFloat("message_total_ecpm", 0.0f);
        }
        return count;
    }
    /**
     * Lifetime float sum, not tied to the date. The per-day message count below does not reset it.
     */
    public static void addMessageTotalEcpm(Context context, float amount) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            float count = sp.getFloat("message_total_ecpm", 0.0f) + amount;
            SharedPreferences.Editor edit = sp.edit();
            edit.putFloat("message_total_ecpm", count);
            edit.commit();
        }
    }

    /**
     * Lifetime message count, 0 when unset or when the context is null.
     */
    public static int getMessageTimes(Context context) {
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("message_times", 0);
        }
        return count;
    }
    public static void incrementMessageTimes(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("message_times", 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("message_times", count);
            edit.commit();
        }
    }



    /**
     * Returns the stored per-day message count only when its date key equals today, otherwise 0.
     * Nothing is committed here, so the stored values stay as they are.
     */
    public static int getMessageAdTimesToday(Context context) {
        int count = 0;
        if (context != null) {
            // 查询最近存储的日期是否和当前时间一样
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            String savedDate = sp.getString("message_ad_times_today_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            SharedPreferences.Editor edit = sp.edit();
            if (!savedDate.equals(today)) {
                count = 0;
            }else{
                count = sp.getInt("message_ad_times_today", 0);
            }
        }
        return count;
    }






    //激励视频每隔4小时次数
    public static int getRewardVideoTimesSplit4hour(Context context) {
        // Counts reward videos in four-hour windows that start at hours 0, 4, 8, 12, 16 and 20.
        // This getter also moves the window forward, so it must run before
        // incrementRewardVideoTimesSplit4hour for the increment to land in the current window.
        int count = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getInt("reward_video_times_split_4hour", 0);
            // Start hour of the current window, stored as an int, 0 when unset.
            int windowStart = sp.getInt("reward_video_times_split_4hour_datetime", 0);

            // 查询最近存储的日期是否和当前时间一样
            String savedDate = sp.getString("new_day_4hour_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);

            SharedPreferences.Editor edit = sp.edit();
            // A new calendar day starts the count again in the window that begins at 0, and stores
            // the new date with it.
            if (!savedDate.equals(today)) {
                edit.putString("new_day_4hour_datetime", today);
                windowStart = 0;
                count = 0;
                edit.putInt("reward_video_times_split_4hour_datetime", 0);
                edit.putInt("reward_video_times_split_4hour", 0);
                edit.commit();
            }
            // 查询当前小时
            Calendar calendar = Calendar.getInstance();
            // Hour of day from 0 to 23, in the device's default time zone.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour >= windowStart) {
                // Example: window start 8, current hour 14; 14 - 8 = 6 is 4 or more, so the count
                // resets to 0 and the start becomes 14 - 14 % 4 = 12. At hour 15, 15 - 12 = 3, so
                // the stored count is returned unchanged.
                if (hour - windowStart >= 4) {
                    count = 0;
                    // Rounding down to a multiple of 4 keeps windows on fixed boundaries, so a
                    // reset at hour 14 covers 12 to 15, not 14 to 17.
                    edit.putInt("reward_video_times_split_4hour_datetime", hour - hour % 4);
                    edit.putInt("reward_video_times_split_4hour", 0);
                    edit.commit();
                }
            } else {
                // Reached when the current hour is earlier than the stored start on the same day,
                // for example start 12 and hour 9 after a clock change; the count resets and the
                // start returns to 0.
                count = 0;
                edit.putInt("reward_video_times_split_4hour_datetime", 0);
                edit.putInt("reward_video_times_split_4hour", 0);
                edit.commit();
            }
        }
        return count;
    }
    /**
     * Adds one and never checks the window, so it relies on getRewardVideoTimesSplit4hour having
     * already cleared a stale count.
     */
    public static void incrementRewardVideoTimesSplit4hour(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("reward_video_times_split_4hour", 0);
            count = count + 1;
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("reward_video_times_split_4hour", count);
            edit.commit();
        }
    }




    //奖励视频累加LTV
    public static float getRewardVideoTotalLtv(Context context) {
        float count = 0.0f;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            count = sp.getFloat("reward_video_total_ltv", 0.0f);
        }
        return count;
    }
    /**
     * Lifetime float LTV sum, with no date reset.
     */
    public static void addRewardVideoTotalLtv(Context context, float amount) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            float count = sp.getFloat("reward_video_total_ltv", 0.0f) + amount;
            SharedPreferences.Editor edit = sp.edit();
            edit.putFloat("reward_video_total_ltv", count);
            edit.commit();
        }
    }






    //新用户首次时间戳（只记录一次）
    public static void setNewUserFirstTimestamp(Context context, long timestamp) {
        // Writes only while the stored value is 0, so the first non-zero timestamp is kept for
        // good. Passing 0 leaves the key open to a later write.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            long value = sp.getLong("new_user_first_timestamp", 0);
            if (value == 0) {
                SharedPreferences.Editor edit = sp.edit();
                edit.putLong("new_user_first_timestamp", timestamp);
                edit.commit();
            }
        }
    }
    /**
     * Returns 0 until setNewUserFirstTimestamp has stored a non-zero value.
     */
    public static long getNewUserFirstTimestamp(Context context) {
        long value = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            value = sp.getLong("new_user_first_timestamp", 0);
        }
        return value;
    }




    //热云渠道规则
    public static String getReyunCondition(Context context) {
        // Reads from the rule file, not the ad-info file, so the daily frequency wipe never clears
        // it. An unset key gives an empty string.
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(rulePrefsName, Context.MODE_PRIVATE);
            str = sp.getString("reyun_condition", "");
        }
        return str;
    }
    /**
     * Each call replaces the stored rule string as given; it is not parsed here.
     */
    public static void setReyunCondition(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(rulePrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("reyun_condition", value);
            edit.commit();
        }
    }





    //快手渠道规则
    public static String getKuaishouCondition(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(rulePrefsName, Context.MODE_PRIVATE);
            str = sp.getString("kuaishou_condition", "");
        }
        return str;
    }
    /**
     * Same rule file and overwrite behaviour as the condition setter above, with its own key.
     */
    public static void setKuaishouCondition(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(rulePrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("kuaishou_condition", value);
            edit.commit();
        }
    }





    //skeya当天计数（隔日清零）
    public static int getSkeya(Context context) {
        // Per-day read: it returns the stored count only when the stored date equals today,
        // otherwise 0, and writes nothing. Both dates are logged before they are compared.
        int count = 0;
        if (context != null) {
            // 读取最近存储的日期
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            String savedDate = sp.getString("skeya_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            LogInfo.info("a time:" + savedDate);
            LogInfo.info("a ymd:" + today);
            if (!savedDate.equals(today)) {
                count = 0;
            }else{
                count = sp.getInt("skeya", 0);
            }
        }
        return count;
    }
    /**
     * Example: stored count 4 with yesterday's date; this call stores 1 and today's date, and a
     * second call today stores 2.
     */
    public static void incrementSkeya(Context context) {
        if (context != null) {
            // 读取最近存储的日期
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("skeya", 0);
            String savedDate = sp.getString("skeya_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            SharedPreferences.Editor edit = sp.edit();
            // An empty stored date counts as a new day, so the first call ever stores 1.
            if (!savedDate.equals(today)) {
                count = 1;
                edit.putString("skeya_datetime", today);
            } else {
                count = count + 1;
            }
            edit.putInt("skeya", count);
            edit.commit();
        }
    }

    //skeyb当天计数（隔日从1开始）
    public static void incrementSkeyb(Context context) {
        // Same per-day pattern on its own keys: a new day restarts at 1, the same day adds one,
        // and count and date are written in one commit.
        if (context != null) {
            // 读取最近存储的日期
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("skeyb", 0);
            String savedDate = sp.getString("skeyb_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            SharedPreferences.Editor edit = sp.edit();
            if (!savedDate.equals(today)) {
                count = 1;
                edit.putString("skeyb_datetime", today);
            } else {
                count = count + 1;
            }
            edit.putInt("skeyb", count);
            edit.commit();
        }
    }

    //skeyc当天计数（隔日清零）
    public static int getSkeyc(Context context) {
        // Per-day read for skeyc: 0 unless the stored date is today, with no write.
        int count = 0;
        if (context != null) {
            // 读取最近存储的日期
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            String savedDate = sp.getString("skeyc_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            LogInfo.info("a time:" + savedDate);
            LogInfo.info("a ymd:" + today);
            if (!savedDate.equals(today)) {
                count = 0;
            }else{
                count = sp.getInt("skeyc", 0);
            }
        }
        return count;
    }
    /**
     * A new day restarts at 1 with today's date; the same day adds one to the stored count.
     */
    public static void incrementSkeyc(Context context) {
        if (context != null) {
            // 读取最近存储的日期
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            int count = sp.getInt("skeyc", 0);
            String savedDate = sp.getString("skeyc_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            SharedPreferences.Editor edit = sp.edit();
            if (!savedDate.equals(today)) {
                count = 1;
                edit.putString("skeyc_datetime", today);
            } else {
                count = count + 1;
            }
            edit.putInt("skeyc", count);
            edit.commit();
        }
    }




    //是否有这个活跃
    public static boolean isKey12Active(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            result = sp.getBoolean("key12_active", false);
        }
        return result;
    }
    /**
     * Unlike the one-way mark methods, this stores whatever boolean it is given, so callers can
     * turn the flag back off.
     */
    public static void setKey12Active(Context context, boolean value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("key12_active", value);
            edit.commit();
        }
    }

    //是否有这个活跃
    public static void setKey13Active(Context context, int value) {
        // Stored as an int under key13_active, while key12_active holds a boolean, so any reader
        // must use getInt for this key.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("key13_active", value);
            edit.commit();
        }
    }



    /**
     * 记录青少年模式密码
     */
    public static void setYoungModelPassword(Context context, String value) {
        // No null check on the context, unlike the getter. The value is stored exactly as passed,
        // with no change made here.
        SharedPreferences sp = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("young_model_password", value);
        edit.commit();
    }
    /**
     * Reads from the youth-mode file. An unset password gives an empty string, and a null context
     * gives null.
     */
    public static String getYoungModelPassword(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("young_model_password", "");
        }
        return str;
    }
    /**
     * 记录青少年实名认证
     */
    public static void setYoungModelRealName(Context context, String value) {
        // Stored as given in the youth-mode file, which only clearAllPrefs clears.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("young_model_real_name", value);
            edit.commit();
        }
    }
    public static String getYoungModelRealName(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("young_model_real_name", "");
        }
        return str;
    }
    /**
     * Stored as given, with no format check here.
     */
    public static void setYoungModelIdCardNo(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("young_model_idCardNo", value);
            edit.commit();
        }
    }
    public static String getYoungModelIdCardNo(Context context) {
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("young_model_idCardNo", "");
        }
        return str;
    }
    /**
     * Stores the caller's int exactly as given; this class gives no meaning to particular values.
     */
    public static void setYoungModelRealnameCertification(Context context, int value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("young_model_realname_certification", value);
            edit.commit();
        }
    }
    /**
     * Three outcomes: -1 when the key was never written, the stored int when it was, and 0 for a
     * null context. A caller cannot tell a null context from a stored 0.
     */
    public static int getYoungModelRealnameCertification(Context context) {
        int status = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            status = sp.getInt("young_model_realname_certification", -1);
        }
        return status;
    }
    /**
     * 当天首次调用返回true，并记录当天日期
     */
    public static boolean shouldPromptYoungModelToday(Context context) {
        // Returns true on the first call each calendar day and false on later calls that day.
        // Example: the first call today stores today's date and returns true; the next call today
        // returns false; the first call tomorrow returns true again. A null context always returns
        // true and records nothing.
        boolean prompt = true;
        if (context != null) {
            // 查询最近存储的日期是否和当前时间一样
            SharedPreferences sp = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            String savedDate = sp.getString("new_day_prompt_young_model", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            SharedPreferences.Editor edit = sp.edit();
            if (!savedDate.equals(today)) {
                prompt = true;
                edit.putString("new_day_prompt_young_model", today);
            } else {
                prompt = false;
            }
            // Commits even when nothing changed; that write is empty, and the date written above
            // is what stops a second prompt on the same day.
            edit.commit();
        }
        return prompt;
    }



    //统一用户标识
    public static String getGeneUUID(Context context) {
        // Unlike getCouponUid, this never generates a value; it stays an empty string until
        // setGeneUUID stores one.
        String str = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            str = sp.getString("gene_UUID", "");
        }
        return str;
    }
    /**
     * Overwrites on every call; no write-once guard.
     */
    public static void setGeneUUID(Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("gene_UUID", value);
            edit.commit();
        }
    }


    /**
     * 记录快手事件标记
     */
    public static boolean isKsEvent1(Context context) {
        // One-way event flags: each is false until its mark method stores true, and only
        // clearAllPrefs resets them.
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            result = sp.getBoolean("ks_event1", false);
        }
        return result;
    }
    /**
     * Always writes true, so calling it again changes nothing.
     */
    public static void markKsEvent1(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("ks_event1", true);
            edit.commit();
        }
    }

    public static boolean isKsEvent2(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            result = sp.getBoolean("ks_event2", false);
        }
        return result;
    }
    public static void markKsEvent2(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("ks_event2", true);
            edit.commit();
        }
    }

    public static boolean isKsEvent6(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            result = sp.getBoolean("ks_event6", false);
        }
        return result;
    }
    public static void markKsEvent6(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("ks_event6", true);
            edit.commit();
        }
    }

    public static boolean isKsEvent7(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            result = sp.getBoolean("ks_event7", false);
        }
        return result;
    }
    public static void markKsEvent7(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("ks_event7", true);
            edit.commit();
        }
    }

    public static boolean isKsEvent143(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            result = sp.getBoolean("ks_event143", false);
        }
        return result;
    }
    public static void markKsEvent143(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("ks_event143", true);
            edit.commit();
        }
    }


    //次日留存判断
    public static boolean isSecondDayActive(Context context) {
        // The first call stores today's date and returns false. Later calls return true only
        // between 24 and 48 hours after local midnight of that stored day, which in practice means
        // during the next calendar day.
        boolean result = false;
        if (context != null) {
            // 读取最近存储的日期
            SharedPreferences sp = context.getSharedPreferences(adInfoPrefsName, Context.MODE_PRIVATE);
            String savedDate = sp.getString("second_save_datetime", "");
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(currentDate);
            // The date is written only while the stored value is empty, so it stays the date of
            // the first call for good. On that first call savedDate is still empty, so the branch
            // below is skipped and the result is false.
            if(TextUtils.isEmpty(savedDate)){
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("second_save_datetime", today);
                edit.commit();
            }
            if(!TextUtils.isEmpty(savedDate)){
                // Same-day calls are rejected by the string test, so the time difference is only
                // computed on a later day.
                if(!savedDate.equals(today)){
                    long lastDateTime = 0;
                    try {
                        // Parsing a "yyyy-MM-dd" date gives local midnight of that day. If parsing
                        // fails, lastDateTime stays 0, the difference is huge, and the result is
                        // false.
                        lastDateTime = dateFormat.parse(savedDate).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long currentTime  = System.currentTimeMillis();
                    LogInfo.info("lastDateTime:" + String.valueOf(lastDateTime));
                    LogInfo.info("currentTime:" + String.valueOf(currentTime));
                    // 相隔超过24小时且不足48小时
                    if((currentTime - lastDateTime > 86400000L) && (currentTime - lastDateTime < 172800000L)){
                        result = true;
                    }
                }
            }
        }
        return result;
    }

}
