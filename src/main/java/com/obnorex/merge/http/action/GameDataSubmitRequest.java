/*
 * Submits game progress: named integer counters, per-key speed rates and a free-form game data
 * string, along with device info under "mobileInfo". toJson drops entries with empty keys and
 * omits a section entirely when nothing valid remains. It then AES-encrypts the body with the
 * channel key from DeviceInfo and signs the ciphertext plus a fresh UUID nonce with uppercase MD5.
 * The envelope is built here rather than in BaseRequest, and the nonce and sign from the last call
 * stay in private fields.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.DeviceInfo;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameDataSubmitRequest extends BaseRequest {
    /**
     * 需要提交的自定义数值，key是对应的数值名称，value是整型数值
     */
    public HashMap<String, Integer> numericValues;
    /**
     * 需要提交的红包速度，key是waKey，value是对应的速率
     */
    public HashMap<String, Float> hongbaoSpeeds;
    /**
     * 游戏数据，以gameData字段提交
     */
    public String gameData;
    /**
     * Regenerated on every toJson call, so each serialization carries its own nonce and sign.
     */
    private String nonce;
    private String dataSign;

    public GameDataSubmitRequest() {
        actionId = 90002;
    }

    @Override
    public final String toJson() {
        JSONObject jo = new JSONObject();
        try {
            JSONObject mobileInfo = new JSONObject();
            mobileInfo.put("appid", SdkInfo.appId);
            mobileInfo.put("channel", SdkInfo.channelId);
            // An empty or null IMEI falls back to "123456", as in AdPositionLogRequest.
            String imei = !TextUtils.isEmpty(SdkInfo.imei) ? SdkInfo.imei : "123456";
            mobileInfo.put("imei", imei);
            mobileInfo.put("imsi", SdkInfo.imsi);
            mobileInfo.put("androidId", SdkInfo.androidId);
            mobileInfo.put("pkg", SdkInfo.packageName);
            mobileInfo.put("version", SdkInfo.appVersionName);
            mobileInfo.put("openId", SdkInfo.weixinOpenId);
            mobileInfo.put("userid", SdkInfo.sessionId);
            // numericCalculate
            if (numericValues != null) {
                boolean isEmpty = true;
                JSONObject js = new JSONObject();
                for (Map.Entry<String, Integer> entry : numericValues.entrySet()) {
                    String key = entry.getKey();
                    Integer value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        isEmpty = false;
                        js.put(key, value);
                    }
                }
                if (!TextUtils.isEmpty(gameData)) {
                    isEmpty = false;
                    // gameData shares the "numericCalculate" object with the counters; being put
                    // last, it replaces any counter named "gameData".
                    js.put("gameData", gameData);
                }
                // 没有有效数据时不提交
                if (!isEmpty) {
                    jo.put("numericCalculate", js);
                }
            } else if (!TextUtils.isEmpty(gameData)) {
                JSONObject js = new JSONObject();
                js.put("gameData", gameData);
                jo.put("numericCalculate", js);
            }
            // hongbaoSpeed
            if (hongbaoSpeeds != null) {
                boolean isEmpty = true;
                JSONArray ja = new JSONArray();
                for (Map.Entry<String, Float> entry : hongbaoSpeeds.entrySet()) {
                    String key = entry.getKey();
                    Float speed = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        isEmpty = false;
                        JSONObject js = new JSONObject();
                        js.put("waKey", key);
                        js.put("hongbaoSpeed", speed);
                        ja.put(js);
                    }
                }
                if (!isEmpty) {
                    jo.put("hongbaoSpeed", ja);
                }
            }
            jo.put("mobileInfo", mobileInfo);
            biz = jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json = new JSONObject();

        try {
            nonce = UUID.randomUUID().toString();
            json.put("actionId", actionId);

            if (biz != null) {
                LogInfo.info("data:" + biz.toString());
                // The body is encrypted with the channel key instead of a random one, so no key
                // travels with it; appid is repeated in clear text beside the ciphertext.
                String data = AesUtil.encryptAes(DeviceInfo.getChannelKey(), biz.toString());
                // The sign is the uppercase MD5 of the ciphertext followed by the nonce string,
                // and the nonce is sent as "noncestr".
                dataSign = Md5Util.md5Upper(data + nonce);
                JSONObject bizJson = new JSONObject();
                bizJson.put("appid", SdkInfo.appId);
                bizJson.put("data", data);
                bizJson.put("noncestr", nonce);
                bizJson.put("sign", dataSign);
                json.put("biz", bizJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
