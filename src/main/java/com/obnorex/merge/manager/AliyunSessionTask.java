/*
 * Runs after the init task's delayed post: it reads the SDK session and, on success, stores the
 * token in AdManager's static field and reports it, while a null session or any other code is only
 * logged.
 */
package com.obnorex.merge.manager;

import android.util.Log;

import com.obnorex.merge.util.LogInfo;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

final class AliyunSessionTask implements Runnable
{

    public void run()
    {
        SecuritySession securitySession = SecurityDevice.getInstance().getSession();
        LogInfo.info((new StringBuilder("securitySession:")).append(securitySession).toString());
        
        if (securitySession == null)
        {
             Log.e("AliyunDevice", "getSession is null.");
            return;
         }

        // Only code 10000 counts as success; any other code leaves the previously stored session
        // unchanged.
        if (10000 == securitySession.code)
        {
              Log.d("AliyunDevice", (new StringBuilder("session: ")).append(securitySession.session).toString());
              AdManager.aliyunSession = securitySession.session;
        
              // Reads the token back from the static field just set and sends it with an empty
              // first argument.
              AdManager.getInstance().reportAliyunToken("", AdManager.aliyunSession);
        }
         else
         {
              Log.e("AliyunDevice", (new StringBuilder("getSession error, code: ")).append(securitySession.code).toString());
         }
    }
    AliyunSessionTask(AliyunInitTask task)
    {
        super();
        this.task = task;
    }
    
    final AliyunInitTask task;
}
