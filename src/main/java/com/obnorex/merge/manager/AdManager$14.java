package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

final class AdManager$14 implements Runnable
{
    public void run()
    {
        LogInfo.info("==============>cacheCSJAdDelay INTERSTITIAL");
        AdManager.cacheAd("CSJ", "Interstitial");
    }

    AdManager$14(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
