/*
 * Handler that takes a reply as a JSON string under "result" in the message's data Bundle and logs
 * it. When the reply's success flag is true, it marks the buy as active in PrefsStore for the
 * stored Context.
 */
package com.obnorex.merge.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class IqiyiActiveCallback extends Handler
{
    public void handleMessage(Message message)
    {
        Bundle bundle = message.getData();
        try
        {
        JSONObject result = new JSONObject(bundle.getString("result"));
        LogInfo.info((new StringBuilder("result:")).append(result.toString()).toString());

        // optBoolean yields false when success is absent, so such a reply leaves PrefsStore
        // unchanged.
        if(result.optBoolean("success"))
            PrefsStore.getInstance().setBuyActive(context);
    }
        catch(JSONException e)
    {
        // A reply that isn't valid JSON is only printed, and the flag stays unset.
        e.printStackTrace();
    }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, which must
     * have one.
     */
    public IqiyiActiveCallback(AdManager adManager, Context context)
    {
        super();
        this.adManager = adManager;
        this.context = context;
    }

    private final AdManager adManager;
    private final Context context;
}
