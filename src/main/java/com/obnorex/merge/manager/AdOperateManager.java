/*
 * Keeps ad and recommendation statistics in memory and persists them through PrefsStore after
 * every change. A lazily created singleton holds three lists shared by all callers: per-source
 * counters, per position-and-source counters, and per module-and-item recommendation logs. Each
 * count method finds the matching entry by linear search, creates it with a count of one if it is
 * absent, otherwise increments it, then saves the whole list. Reads and writes use AdManager's
 * context. The lists are only guaranteed non-null after init, which getInstance runs before
 * returning.
 */
package com.obnorex.merge.manager;

import android.text.TextUtils;

import com.obnorex.merge.c.AdPositionStat;
import com.obnorex.merge.c.AdSourceStat;
import com.obnorex.merge.c.RecommendLog;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;

public class AdOperateManager {

    /**
     * The single instance, created and initialised on the first getInstance call.
     */
    public static AdOperateManager m_this = null;

    /**
     * Request, fill, show and click counts per ad source, with at most one entry per sourceName.
     */
    public ArrayList<AdSourceStat> mAdSourceOperates = null;
    /**
     * Show and click counts keyed by the pair of positionName and sourceName.
     */
    public ArrayList<AdPositionStat> mAdPositionOperates = null;
    /**
     * View, click and impression counts keyed by the pair of moduleId and itemId.
     */
    public ArrayList<RecommendLog> mRecommendLogs = null;

    private AdOperateManager() {
    }

    /**
     * Synchronized so two threads cannot both create and load an instance; init runs before the
     * instance is handed out.
     */
    public synchronized static AdOperateManager getInstance() {
        if (m_this == null) {
            m_this = new AdOperateManager();
            m_this.init();
        }
        return m_this;
    }

    /**
     * Loads the stored lists, then replaces any that are still null with empty ones, so the count
     * methods can use them without null checks. Once all three exist, calling it again does
     * nothing.
     */
    public void init() {
        if (mAdSourceOperates == null || mAdPositionOperates == null || mRecommendLogs == null) {
            readData();

            if (mAdSourceOperates == null) {
                mAdSourceOperates = new ArrayList<AdSourceStat>();
            }
            if (mAdPositionOperates == null) {
                mAdPositionOperates = new ArrayList<AdPositionStat>();
            }
            if (mRecommendLogs == null) {
                mRecommendLogs = new ArrayList<RecommendLog>();
            }
        }
    }

    public void stop() {
    }

    public void clear() {
        LogInfo.info("clear operate");
        // Only the two ad lists are reset here; recommendation logs are reset separately by
        // clearRecommendLog.
        mAdSourceOperates.clear();
        mAdPositionOperates.clear();
        saveData();
    }

    public void clearRecommendLog() {
        mRecommendLogs.clear();
        saveRecommendLog();
    }

    /**
     * Writes both ad lists; recommendation logs have their own save.
     */
    public void saveData() {
        saveSourceData();
        savePositionData();
    }

    public void saveSourceData() {
        try {
            // Any Throwable is printed and swallowed, so counting goes on with in-memory counts
            // that may not be stored.
            PrefsStore.getInstance().saveAdSourceOperates(AdManager.getInstance().context, mAdSourceOperates);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void savePositionData() {
        try {
            PrefsStore.getInstance().saveAdPositionOperates(AdManager.getInstance().context, mAdPositionOperates);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void saveRecommendLog() {
        try {
            PrefsStore.getInstance().saveRecommendLogs(AdManager.getInstance().context, mRecommendLogs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The lists are assigned in turn; if one load throws, the lists after it keep their previous
     * value, and init fills any nulls with empty lists.
     */
    public void readData() {
        try {
            mAdSourceOperates = PrefsStore.getInstance().loadAdSourceOperates(AdManager.getInstance().context);
            mAdPositionOperates = PrefsStore.getInstance().loadAdPositionOperates(AdManager.getInstance().context);
            mRecommendLogs = PrefsStore.getInstance().loadRecommendLogs(AdManager.getInstance().context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: two calls with "x" first add an entry for x with one request, then raise it to two,
     * saving the source list after each.
     */
    public void countRequest(String source) {
        LogInfo.info("count request " + source);
        // A null or empty source is not counted at all.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // ad source
        AdSourceStat sourceStat = null;
        for (int i = 0; i < mAdSourceOperates.size(); i++) {
            if (source.equals(mAdSourceOperates.get(i).sourceName)) {
                sourceStat = mAdSourceOperates.get(i);
                break;
            }
        }
        if (sourceStat == null) {
            // A new source starts with one request and no fills.
            sourceStat = new AdSourceStat(source, 1, 0);
            mAdSourceOperates.add(sourceStat);
        } else {
            sourceStat.requestCount += 1;
        }
        LogInfo.info(source + " request:" + sourceStat.requestCount);
        saveSourceData();
    }

    /**
     * Mirrors countRequest for fills: a new source starts with zero requests and one fill.
     */
    public void countFill(String source) {
        LogInfo.info("count fill " + source);
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // ad source
        AdSourceStat sourceStat = null;
        for (int i = 0; i < mAdSourceOperates.size(); i++) {
            if (source.equals(mAdSourceOperates.get(i).sourceName)) {
                sourceStat = mAdSourceOperates.get(i);
                break;
            }
        }
        if (sourceStat == null) {
            sourceStat = new AdSourceStat(source, 0, 1);
            mAdSourceOperates.add(sourceStat);
        } else {
            sourceStat.fillCount += 1;
        }
        saveSourceData();
    }

    public void countFail(String source, int errorCode) {
    }

    /**
     * Records one show in up to four places: the position-and-source entry when both names are
     * given, the source entry when a source is given, and the PrefsStore frequency counters for
     * position and source, each only when that name is non-empty.
     */
    public void countShow(String position, String sourceName) {
        LogInfo.info("count show " + position + " " + sourceName);
        // ad positon
        if (!TextUtils.isEmpty(position) && !TextUtils.isEmpty(sourceName)) {
            AdPositionStat positionStat = null;
            for (int i = 0; i < mAdPositionOperates.size(); i++) {
                if (position.equals(mAdPositionOperates.get(i).positionName)
                        && sourceName.equals(mAdPositionOperates.get(i).sourceName)) {
                    positionStat = mAdPositionOperates.get(i);
                    break;
                }
            }
            if (positionStat == null) {
                // A new pair starts with one show and no clicks.
                positionStat = new AdPositionStat(position, sourceName, 1, 0);
                mAdPositionOperates.add(positionStat);
            } else {
                positionStat.showCount += 1;
            }
            savePositionData();
        }

        // ad source
        if (!TextUtils.isEmpty(sourceName)) {
            AdSourceStat sourceStat = null;
            for (int i = 0; i < mAdSourceOperates.size(); i++) {
                if (sourceName.equals(mAdSourceOperates.get(i).sourceName)) {
                    sourceStat = mAdSourceOperates.get(i);
                    break;
                }
            }
            if (sourceStat == null) {
                // This constructor sets no show count, so showCount is set after creation.
                sourceStat = new AdSourceStat(sourceName, 0, 0);
                sourceStat.showCount = 1;
                mAdSourceOperates.add(sourceStat);
            } else {
                sourceStat.showCount += 1;
            }
            saveSourceData();
        }

        if (!TextUtils.isEmpty(position)) {
            // These frequency counters are kept in PrefsStore under the current activity, apart
            // from the lists held here.
            PrefsStore.getInstance().incrementFreqCount(SdkInfo.getActivity(), position);
        }
        if (!TextUtils.isEmpty(sourceName)) {
            PrefsStore.getInstance().incrementFreqCounter(SdkInfo.getActivity(), sourceName);
        }
    }

    /**
     * Same flow as countShow but for clicks, and without the frequency counters.
     */
    public void countClick(String position, String sourceName) {
        LogInfo.info("count click " + position + " " + sourceName);
        // ad positon
        if (!TextUtils.isEmpty(position) && !TextUtils.isEmpty(sourceName)) {
            AdPositionStat positionStat = null;
            for (int i = 0; i < mAdPositionOperates.size(); i++) {
                if (position.equals(mAdPositionOperates.get(i).positionName)
                        && sourceName.equals(mAdPositionOperates.get(i).sourceName)) {
                    positionStat = mAdPositionOperates.get(i);
                    break;
                }
            }
            if (positionStat == null) {
                // A new pair starts with no shows and one click.
                positionStat = new AdPositionStat(position, sourceName, 0, 1);
                mAdPositionOperates.add(positionStat);
            } else {
                positionStat.clickCount += 1;
            }
            savePositionData();
        }

        // ad source
        if (!TextUtils.isEmpty(sourceName)) {
            AdSourceStat sourceStat = null;
            for (int i = 0; i < mAdSourceOperates.size(); i++) {
                if (sourceName.equals(mAdSourceOperates.get(i).sourceName)) {
                    sourceStat = mAdSourceOperates.get(i);
                    break;
                }
            }
            if (sourceStat == null) {
                sourceStat = new AdSourceStat(sourceName, 0, 0);
                sourceStat.clickCount = 1;
                mAdSourceOperates.add(sourceStat);
            } else {
                sourceStat.clickCount += 1;
            }
            saveSourceData();
        }
    }

    /**
     * Ids of zero or below are ignored. Example: viewing module 2 item 5 twice gives one log with
     * views 2 and zero clicks and impressions.
     */
    public void countRecommendView(int moduleId, int itemId) {
        LogInfo.info("count recommend view " + moduleId + " " + itemId);
        if (moduleId <= 0 || itemId <= 0) {
            return;
        }

        RecommendLog recommendLog = null;
        for (int i = 0; i < mRecommendLogs.size(); i++) {
            if (moduleId == mRecommendLogs.get(i).moduleId && itemId == mRecommendLogs.get(i).itemId) {
                recommendLog = mRecommendLogs.get(i);
                break;
            }
        }
        if (recommendLog == null) {
            // The three counts are view, click and impression in that order, so this log starts
            // with one view.
            recommendLog = new RecommendLog(moduleId, itemId, 1, 0, 0);
            mRecommendLogs.add(recommendLog);
        } else {
            recommendLog.views += 1;
        }
        saveRecommendLog();
    }

    /**
     * Same lookup as countRecommendView; a new log starts with one click.
     */
    public void countRecommendClick(int moduleId, int itemId) {
        LogInfo.info("count recommend click " + moduleId + " " + itemId);
        if (moduleId <= 0 || itemId <= 0) {
            return;
        }

        RecommendLog recommendLog = null;
        for (int i = 0; i < mRecommendLogs.size(); i++) {
            if (moduleId == mRecommendLogs.get(i).moduleId && itemId == mRecommendLogs.get(i).itemId) {
                recommendLog = mRecommendLogs.get(i);
                break;
            }
        }
        if (recommendLog == null) {
            recommendLog = new RecommendLog(moduleId, itemId, 0, 1, 0);
            mRecommendLogs.add(recommendLog);
        } else {
            recommendLog.clicks += 1;
        }
        saveRecommendLog();
    }

    /**
     * Same lookup again; a new log starts with one impression, and every accepted call saves the
     * full recommendation list.
     */
    public void countRecommendImpression(int moduleId, int itemId) {
        LogInfo.info("count recommend impression " + moduleId + " " + itemId);
        if (moduleId <= 0 || itemId <= 0) {
            return;
        }

        RecommendLog recommendLog = null;
        for (int i = 0; i < mRecommendLogs.size(); i++) {
            if (moduleId == mRecommendLogs.get(i).moduleId && itemId == mRecommendLogs.get(i).itemId) {
                recommendLog = mRecommendLogs.get(i);
                break;
            }
        }
        if (recommendLog == null) {
            recommendLog = new RecommendLog(moduleId, itemId, 0, 0, 1);
            mRecommendLogs.add(recommendLog);
        } else {
            recommendLog.impressions += 1;
        }
        saveRecommendLog();
    }

}
