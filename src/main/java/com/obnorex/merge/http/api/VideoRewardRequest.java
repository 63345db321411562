/*
 * Builds the video-reward request, action 81006, sending appid, userId, a contribution value and a
 * video count, encrypted into a single data field.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.UuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增加视频奖励
 */
public final class VideoRewardRequest extends BaseRequest {

    /**
     * 用户id(用户唯一标示)
     */
    public String userId;

    /**
     * 贡献值
     */
    public int contributionValue;

    public VideoRewardRequest() {
        actionId = 81006;
    }

    @Override
    public final String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("appid", SdkInfo.appId);
            obj.put("userId", userId);
            obj.put("contributionValue", contributionValue);
            // videoCount is always 1, so each request reports a single video.
            obj.put("videoCount", 1);
            this.biz = obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionId", this.actionId);
            if (this.biz != null) {
                LogInfo.info("data:" + this.biz.toString());
                // Every call uses a fresh token as the AES key; the encoded token is RSA-encrypted
                // and written directly before the AES output.
                String uuid = UuidUtil.randomToken();
                String sendData = AesUtil.encryptAes(uuid, this.biz.toString());
                JSONObject json = new JSONObject();
                json.put("data", RsaCipher.encrypt(UuidUtil.encodeUuidSegments(uuid)) + sendData);
                jsonObject.put("biz", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
