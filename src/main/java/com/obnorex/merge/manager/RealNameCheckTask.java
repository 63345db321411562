/*
 * Runnable that calls checkRealNameCert on the AdManager passed to its constructor, on whichever
 * thread runs it.
 */
package com.obnorex.merge.manager;

final class RealNameCheckTask implements Runnable
{
    public void run()
    {
        adManager.checkRealNameCert();
    }

    RealNameCheckTask(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
