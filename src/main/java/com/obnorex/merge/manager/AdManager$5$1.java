package com.obnorex.merge.manager;

import net.security.device.api.SecurityInitListener;

final class AdManager$5$1 implements SecurityInitListener
{

    public void onInitFinish(int code)
    {
        System.out.println((new StringBuilder("ali init:")).append(code).toString());
    }
    
    AdManager$5$1(AdManager$5 task)
    {
        super();
        this.task = task;
    }
    
    final AdManager$5 task;
}
