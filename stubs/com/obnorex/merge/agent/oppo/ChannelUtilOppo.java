/*
 * Stand-in for the OPPO channel SDK behind agent.ChannelUtil (the first name ChannelManager tries).
 * Login answers with a user id derived from the device and channel ids; pay takes no money and
 * answers unpaid (onFail). The float window is a small TextView on the activity's content view;
 * application init keeps its config; activity results need nothing here; exitGame shows no dialog of its own and finishes the activity.
 */
package com.obnorex.merge.agent.oppo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;

public class ChannelUtilOppo extends ChannelUtil {
    /** Login type reported for a channel login (1 is the SDK's own self login). */
    public static final int LOGIN_TYPE_CHANNEL = 2;

    public JSONObject config;
    private TextView floatWindow;

    @Override
    public void applicationInit(Context context, JSONObject config) {
        this.config = config;
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        if (callback != null) {
            callback.onSuccess(LOGIN_TYPE_CHANNEL, "oppo_" + Md5Util.md5Upper(SdkInfo.androidId + SdkInfo.channelId).substring(0, 12));
        }
    }

    @Override
    public void pay(Activity activity, String productName, int payType, String orderNo, String goodsId,
                    String extraData, PayCallback callback) {
        if (callback != null) {
            callback.onFail(-1, "unpaid");
        }
    }

    @Override
    public void exitGame(Activity activity) {
        activity.finish();
    }

    @Override
    public void showFloatWindow(Activity activity) {
        if (floatWindow == null) {
            floatWindow = new TextView(activity);
            floatWindow.setText("OPPO");
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatWindow);
        }
    }

    @Override
    public void hideFloatWindow(Activity activity) {
        if (floatWindow != null) {
            ((ViewGroup) floatWindow.getParent()).removeView(floatWindow);
            floatWindow = null;
        }
    }
}
