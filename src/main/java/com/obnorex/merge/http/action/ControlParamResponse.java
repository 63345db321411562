/*
 * Stores the raw body as AdManager's controlParam and then reports success to the manager's
 * paramCallback, without reading any JSON.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.manager.AdManager;

public final class ControlParamResponse extends BaseResponse {

    @Override
    public final void parseBody(String body) {
        // A null or empty body leaves controlParam unchanged and the callback is not called; actionId
        // and code always stay 0 here.
        if (!TextUtils.isEmpty(body)) {
            AdManager manager = AdManager.getInstance();
            manager.controlParam = body;
            if (manager.paramCallback != null) {
                manager.paramCallback.onComplete(true);
            }
        }
    }

}
