package com.obnorex.merge.manager;

import android.os.Handler;

import com.obnorex.merge.util.SdkInfo;

import net.security.device.api.SecurityDevice;

final class AdManager$5 implements Runnable
{
    public void run()
    {
        AdManager.getInstance().naturalFlag = 0;
        SecurityDevice.getInstance().init(SdkInfo.getActivity(),adManager.msgPositionKey,new AdManager$5$1(this));
        
        new Handler().postDelayed(new AdManager$5$2(this), 4000L);
    }

    AdManager$5(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
