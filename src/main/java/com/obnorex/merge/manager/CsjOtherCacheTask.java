/*
 * Runnable that makes eight AdManager.cacheAd calls in one run, in a fixed order. It caches
 * "Interstitial" and "RVideo" for supplier "CSJV", then "Interstitial", "RVideo" and "Msg" for
 * "CSJNative", then the same three kinds for "CSJMessage".
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

final class CsjOtherCacheTask implements Runnable
{
    public void run()
    {
        LogInfo.info("==============>cacheCSJAdDelay INTERSTITIALV");
        AdManager.cacheAd("CSJV", "Interstitial");
        AdManager.cacheAd("CSJV", "RVideo");
        AdManager.cacheAd("CSJNative", "Interstitial");
        AdManager.cacheAd("CSJNative", "RVideo");
        AdManager.cacheAd("CSJNative", "Msg");
        AdManager.cacheAd("CSJMessage", "Interstitial");
        AdManager.cacheAd("CSJMessage", "RVideo");
        AdManager.cacheAd("CSJMessage", "Msg");
    }

    CsjOtherCacheTask(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
