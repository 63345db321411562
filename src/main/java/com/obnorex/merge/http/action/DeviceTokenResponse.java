/*
 * Reads actionId, code and msg and, only on a 200 reply, calls PrefsStore.incrementSkeya once with
 * the activity context.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求成功时更新本地保存的记录。
 */
public final class DeviceTokenResponse extends BaseResponse {

    @Override
    public final void parseBody(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            actionId = jsonObject.optInt("actionId");
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            // Each successful parse triggers one more increment, so parsing the same reply twice
            // increments twice.
            if (code == 200) {
                PrefsStore.getInstance().incrementSkeya(SdkInfo.getActivity());
            }
        } catch (JSONException e) {

        }
    }
}
