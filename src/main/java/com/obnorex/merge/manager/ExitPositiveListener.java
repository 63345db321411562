/*
 * Dialog click listener that, on a click, calls the static ChannelManager.exitApp with the
 * Activity given at construction; the dialog and which arguments are not read.
 */
package com.obnorex.merge.manager;

import android.app.Activity;
import android.content.DialogInterface;

public final class ExitPositiveListener implements android.content.DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
    	ChannelManager.exitApp(activity);
    }

    public ExitPositiveListener(ChannelManager channelManager, Activity activity)
    {
    	this.channelManager = channelManager;
        this.activity = activity;
    }

    private final ChannelManager channelManager;
    private final Activity activity;
}
