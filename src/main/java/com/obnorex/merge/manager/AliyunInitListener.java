/*
 * Callback passed to the security device SDK's init call; it only prints the returned result code
 * to standard output.
 */
package com.obnorex.merge.manager;

import net.security.device.api.SecurityInitListener;

final class AliyunInitListener implements SecurityInitListener
{

    public void onInitFinish(int code)
    {
        // Prints the code for any result, successful or not.
        System.out.println((new StringBuilder("ali init:")).append(code).toString());
    }
    
    AliyunInitListener(AliyunInitTask task)
    {
        super();
        this.task = task;
    }
    
    final AliyunInitTask task;
}
