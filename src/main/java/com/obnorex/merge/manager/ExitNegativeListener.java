/*
 * Dialog click listener whose onClick does nothing; it is the counterpart of ExitPositiveListener,
 * which ends the app through ChannelManager.exitApp.
 */
package com.obnorex.merge.manager;

import android.content.DialogInterface;

public final class ExitNegativeListener implements android.content.DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
    }

    public ExitNegativeListener(ChannelManager channelManager)
    {
    	this.channelManager = channelManager;
    }

    private final ChannelManager channelManager;
}
