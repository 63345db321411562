/*
 * Runnable that logs a marker and then calls requestNaturalUser on the AdManager returned by
 * getInstance.
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

final class NaturalUserQueryTask implements Runnable
{
    public void run()
    {
        LogInfo.info("get confirm");
        AdManager.getInstance().requestNaturalUser();
    }

    NaturalUserQueryTask(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
