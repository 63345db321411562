/*
 * Resets the natural flag, starts the security device SDK with the ad manager's app key, then
 * schedules a session fetch.
 */
package com.obnorex.merge.manager;

import android.os.Handler;

import com.obnorex.merge.util.SdkInfo;

import net.security.device.api.SecurityDevice;

final class AliyunInitTask implements Runnable
{
    public void run()
    {
        AdManager.getInstance().naturalFlag = 0;
        SecurityDevice.getInstance().init(SdkInfo.getActivity(),adManager.aliyunAppKey,new AliyunInitListener(this));
        
        // A no-argument Handler binds to the calling thread's Looper, so run needs a thread that
        // has one; the fetch runs 4000 ms later.
        new Handler().postDelayed(new AliyunSessionTask(this), 4000L);
    }

    AliyunInitTask(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
