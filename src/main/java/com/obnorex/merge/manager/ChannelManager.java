/*
 * Picks a channel-specific ChannelUtil implementation at run time and routes login through it. If
 * none can be loaded, login falls back to a flow driven by AdManager. getInstance builds the
 * singleton lazily, and its constructor tries four class names by reflection in a fixed order,
 * keeping the first one that instantiates. login then marks the manager initialized, triggers
 * RemoteOperateManager.fetchChannel and delegates to whichever path applies. exitApp is a static
 * helper that does not touch the singleton and tears down this app's processes.
 */
package com.obnorex.merge.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.WeixinLoginCallback;
import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.util.LogInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelManager
{
    /**
     * Each later attempt runs only while channelUtil is still null, so the first class that loads
     * and casts wins. A missing class or a failed instantiation or cast is caught and logged,
     * leaving channelUtil null for the next attempt. If all four fail, channelUtil stays null and
     * login takes the fallback path.
     */
    private ChannelManager()
    {
        try
        {
            channelUtil = (ChannelUtil)Class.forName("com.obnorex.merge.agent.oppo.ChannelUtilOppo").newInstance();
            LogInfo.info("oppo channel");
        }
        catch(Exception exception)
        {
            LogInfo.error("class for name exception:" + exception.getMessage());
        }

        if(channelUtil == null)
            try
            {
                channelUtil = (ChannelUtil)Class.forName("com.obnorex.merge.agent.vivo.ChannelUtilVivo").newInstance();
                LogInfo.info("vivo channel");
            }
            catch(Exception exception)
            {
                LogInfo.error("class for name exception:" + exception.getMessage());
            }
        if(channelUtil == null)
            try
            {
                channelUtil = (ChannelUtil)Class.forName("com.obnorex.merge.agent.xiaomi.ChannelUtilXiaomi").newInstance();
                LogInfo.info("xiaomi channel");
            }
            catch(Exception exception)
            {
                LogInfo.error("class for name exception:" + exception.getMessage());
            }
        if(channelUtil == null)
            try
            {
                channelUtil = (ChannelUtil)Class.forName("com.obnorex.merge.agent.huawei.ChannelUtilHuawei").newInstance();
                LogInfo.info("huawei channel");
            }
            catch(Exception exception)
            {
                LogInfo.error("class for name exception:" + exception.getMessage());
            }
    }

    // Finishes the activity, kills every process of this package and exits.
    public static void exitApp(Context context)
    {
        try
        {
            List<Integer> pids = new ArrayList<Integer>();
            // getRunningAppProcesses may return null or an empty list. Both leave iterator null,
            // so no pids are collected and the method goes straight to finishing the activity and
            // exiting.
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();

            Iterator<ActivityManager.RunningAppProcessInfo> iterator = null;
            if(processes != null && !processes.isEmpty())
            {
                iterator = processes.iterator();
            }

            if(iterator != null)
            {
                String packageName = context.getPackageName();
                ActivityManager.RunningAppProcessInfo processInfo;
                while(iterator.hasNext())
                {
                    processInfo = iterator.next();
                    // Only an exact name match is collected, so a process whose name adds a suffix
                    // to the package name is not killed here.
                    if(processInfo.processName.equals(packageName))
                        pids.add(Integer.valueOf(processInfo.pid));
                }
            }

            // The activity is finished before any kill, because killing the current process would
            // stop the remaining steps. The isFinishing check avoids a second finish call.
            if(context instanceof Activity)
            {
                Activity activity = (Activity)context;
                if(!activity.isFinishing())
                    activity.finish();
            }
            Iterator<Integer> iter = pids.iterator();
            for (; iter.hasNext();)
            {
                int processId = iter.next();
                if (0 != processId)
                {
                    android.os.Process.killProcess(processId);
                }
            }
            // Runs only if the kills above did not already end this process, for example when no
            // pid matched.
            System.exit(0);
        }
        catch (Exception e)
        {
            // ignore
        }
    }

    /**
     * synchronized makes the lazy check-and-create atomic, so concurrent first callers share one
     * instance and the reflective lookup runs once.
     */
    public static synchronized ChannelManager getInstance()
    {
        if(instance == null)
            instance = new ChannelManager();
        return instance;
    }

    public void login(final Activity activity, final LoginCallback callback)
    {
        // Set before anything else, even when the fallback login later fails.
        initialized = true;
        RemoteOperateManager.fetchChannel();

        if(channelUtil != null)
        {
            channelUtil.login(activity, callback);
        } else
        {
            LogInfo.error("\u81ea\u4e3b\u767b\u5f55");
            // Fallback: if AdManager already holds a non-empty user id, success is reported at
            // once with 1 and that id, and no new request is made.
            if(!TextUtils.isEmpty(AdManager.getInstance().getWeixinUserId()))
            {
                if(callback != null)
                    callback.onSuccess(1, AdManager.getInstance().getWeixinUserId());
            } else
            {
                // The callback is stored on AdManager before requestWeixinLogin runs. On success
                // only userId is forwarded, and the nickname and head image are dropped. On
                // failure the code and message are forwarded unchanged.
                AdManager.getInstance().weixinLoginCallback = new WeixinLoginCallback() {
                    @Override
                    public void onSuccess(String nickName, String headImg, String userId) {
                        if (callback != null)
                            callback.onSuccess(1, userId);
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        if (callback != null)
                            callback.onFail(code, errMsg);
                    }
                };
                AdManager.getInstance().requestWeixinLogin(null);
            }
        }
    }

    private static ChannelManager instance = null;

    /**
     * Null when no channel class loaded. Because it is public, other code can read or reassign it
     * after construction.
     */
    public ChannelUtil channelUtil;

    boolean initialized;

}
