package com.obnorex.merge.manager;

final class AdManager$30 implements Runnable
{
    public void run()
    {
        adManager.checkRealNameCert();
    }

    AdManager$30(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
