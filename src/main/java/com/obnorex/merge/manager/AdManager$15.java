package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

final class AdManager$15 implements Runnable
{
    public void run()
    {
        LogInfo.info("==============>cacheCSJAdDelay REWARDVIDEO");
        AdManager.cacheAd("CSJ", "RVideo");
    }

    AdManager$15(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
