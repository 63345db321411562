/*
 * Receives a three-group A/B/C split from a config reply posted to this handler, stores the group
 * bounds in SdkInfo as running sums and then has AdManager draw the group. Every path, an empty or
 * unreadable result included, ends in one initAbcFromConfig call, so the draw and the SDK init
 * still happen without a server split.
 */
package com.obnorex.merge.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AbcConfigCallback extends Handler
{
    public void handleMessage(Message message)
    {
        String result = message.getData().getString("result");
        LogInfo.info((new StringBuilder("reslut:")).append(result).toString());

        if(!TextUtils.isEmpty(result))
        {
            try
            {
            // paramValue is JSON held as a string; a missing key yields "" and new JSONObject("")
            // throws into the catch.
            String paramValue = (new JSONObject(result)).optString("paramValue");
            JSONObject paramJson = new JSONObject(paramValue);
            SdkInfo.abGroupAEnd = paramJson.optInt("A");
            SdkInfo.abGroupBEnd = SdkInfo.abGroupAEnd + paramJson.optInt("B");
            // Running sums: A=20, B=30, C=50 give bounds 20, 50 and 100; a draw of 45 then falls
            // in B and one of 60 in C. Missing keys count as 0.
            SdkInfo.abGroupCEnd = SdkInfo.abGroupBEnd + paramJson.optInt("C");

            adManager.initAbcFromConfig();
            }
            catch(JSONException e)
            {
            e.printStackTrace();
            // no readable split: the bounds stay the defaults, as for an empty result
            adManager.initAbcFromConfig();
}
        } else
        {
            adManager.initAbcFromConfig();
        }
    }

    public AbcConfigCallback(AdManager adManager)
    {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // that thread must have one, and handleMessage runs there.
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
