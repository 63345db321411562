package com.obnorex.merge.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;

import org.json.JSONObject;

/**
 * One channel (store) SDK adapter, loaded by ChannelManager by class name (public class, public
 * no-arg constructor). Each adapter logs in and pays through its channel; the other calls do
 * nothing unless the channel has them.
 */
public abstract class ChannelUtil {

    public void applicationInit(Context context, JSONObject config) {
    }

    /** callback may be null. */
    public abstract void login(Activity activity, LoginCallback callback);

    public abstract void pay(Activity activity, String productName, int payType, String orderNo, String goodsId,
                             String extraData, PayCallback callback);

    public void exitGame(Activity activity) {
    }

    public void showFloatWindow(Activity activity) {
    }

    public void hideFloatWindow(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
