/*
 * Reads actionId, code and msg and, on a 200 reply, saves the biz value as text through
 * PrefsStore.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据直接是biz字符串。直接拿到保存。
 */
public final class BizSaveResponse extends BaseResponse {

    private String bizValue;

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
            if (code == 200) {
                // The store is written on every 200 reply, so a missing biz saves an empty string
                // over the earlier value.
                bizValue = jsonObject.optString("biz");
                PrefsStore.getInstance().setWechatUserid(SdkInfo.getActivity(), bizValue);
            }
        } catch (JSONException e) {

        }
    }
}
