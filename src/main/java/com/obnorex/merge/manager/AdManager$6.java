package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

final class AdManager$6 implements Runnable
{
    public void run()
    {
        LogInfo.info("get confirm");
        AdManager.getInstance().requestUserInfo();
    }

    AdManager$6(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
