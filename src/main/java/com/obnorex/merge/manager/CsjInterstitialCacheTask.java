/*
 * Runnable whose run logs a marker line and then asks the static AdManager.cacheAd to cache an
 * "Interstitial" ad for supplier "CSJ".
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

final class CsjInterstitialCacheTask implements Runnable
{
    public void run()
    {
        LogInfo.info("==============>cacheCSJAdDelay INTERSTITIAL");
        AdManager.cacheAd("CSJ", "Interstitial");
    }

    CsjInterstitialCacheTask(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
