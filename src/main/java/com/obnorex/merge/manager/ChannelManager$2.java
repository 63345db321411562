package com.obnorex.merge.manager;

import android.content.DialogInterface;

public final class ChannelManager$2 implements android.content.DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialogInterface, int i)
    {
    }

    public ChannelManager$2(ChannelManager channelManager)
    {
    	this.channelManager = channelManager;
    }

    private final ChannelManager channelManager;
}
