/*
 * Handles the reply that carries condition configuration. On code 200 it saves a non-empty biz
 * string through PrefsStore, or falls back to the saved one when biz is empty. In both paths it
 * derives an integer with countIpuEcpm and writes that into AdManager.kuaishouIpuEcpm. countIpuEcpm
 * walks events, then conditionGroups, then conditions, looking for conditionKey ipuEcpm.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存快手条件配置，并从中取出ipuEcpm设置到AdManager。
 */
public final class ConditionResponse extends BaseResponse {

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
            // Any other code leaves both the saved configuration and kuaishouIpuEcpm untouched.
            if (code == 200) {
                // optString turns a biz object into its JSON text, so the value saved is the
                // serialized configuration.
                String biz = jsonObject.optString("biz");
                if (!TextUtils.isEmpty(biz)) {
                    //保存新的条件配置
                    PrefsStore.getInstance().setKuaishouCondition(SdkInfo.getActivity(), biz);
                    AdManager.getInstance().kuaishouIpuEcpm = countIpuEcpm(biz);
                } else {
                    //biz为空时读取之前保存的配置
                    String config = PrefsStore.getInstance().getKuaishouCondition(SdkInfo.getActivity());
                    AdManager.getInstance().kuaishouIpuEcpm = countIpuEcpm(config);
                }

            }
        } catch (JSONException e) {

        }
    }

    /**
     * 从条件配置中读取conditionKey为ipuEcpm的gtVal，未找到时返回0
     * "events": [
     {
     "conditionGroups": [
     {
     "conditions": [
     {
     "conditionKey": "ipuEcpm",
     "gtVal": 4.80
     }
     ]
     }
     ]
     }
     ]
     */
    private static int countIpuEcpm(String condition) {
        int ecpm = 0;
        if (!TextUtils.isEmpty(condition)) {
            LogInfo.info("ks condition:" + condition);
            try {
                JSONObject jsonObject = new JSONObject(condition);
                JSONArray events = jsonObject.optJSONArray("events");
                if (events != null) {
                    // Every match overwrites ecpm, so when there are several ipuEcpm conditions
                    // the last one in document order wins.
                    for (int i = 0; i < events.length(); i++) {
                        JSONArray conditionGroups = events.getJSONObject(i).optJSONArray("conditionGroups");
                        if (conditionGroups != null && conditionGroups.length() > 0) {
                            for (int j = 0; j < conditionGroups.length(); j++) {
                                JSONArray conditions = conditionGroups.optJSONObject(j).optJSONArray("conditions");
                                if (conditions != null && conditions.length() > 0) {
                                    for (int k = 0; k < conditions.length(); k++) {
                                        JSONObject obj = conditions.optJSONObject(k);
                                        if ("ipuEcpm".equals(obj.optString("conditionKey"))) {
                                            // The cast truncates toward zero: gtVal 4.80 gives 4
                                            // and 0.9 gives 0. A missing gtVal yields NaN, which
                                            // casts to 0.
                                            ecpm = (int) obj.optDouble("gtVal");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error keeps whatever ecpm had reached so far, including matches found
                // before the element that failed.
                e.printStackTrace();
            }
        }
        LogInfo.info("ks ipuEcpm:" + ecpm);
        return ecpm;
    }
}
