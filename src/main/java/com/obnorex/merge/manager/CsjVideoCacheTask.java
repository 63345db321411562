/*
 * Runnable whose run logs a marker line and then asks the static AdManager.cacheAd to cache an
 * "RVideo" ad for supplier "CSJ".
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

final class CsjVideoCacheTask implements Runnable
{
    public void run()
    {
        LogInfo.info("==============>cacheCSJAdDelay REWARDVIDEO");
        AdManager.cacheAd("CSJ", "RVideo");
    }

    CsjVideoCacheTask(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
