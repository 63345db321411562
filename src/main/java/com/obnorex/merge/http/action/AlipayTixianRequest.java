/*
 * Builds the action 54002 withdrawal request, whose biz holds the stored WeChat and Alipay user
 * ids and the coin amount. toJson returns its own envelope instead of BaseRequest's, with biz
 * encrypted under the channel key and signed.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.DeviceInfo;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlipayTixianRequest extends BaseRequest {
  public int coin;

  private String nonce;
  private String dataSign;

  public AlipayTixianRequest() {
    actionId = 54002;
  }

  @Override
  public final String toJson() {
    String body = null;
    JSONObject object = new JSONObject();
    try {
      object.put("weChatUserId", PrefsStore.getInstance().getWechatUserid(SdkInfo.getActivity()));
      object.put("reUserId", PrefsStore.getInstance().getAlipayUserid(SdkInfo.getActivity()));
      object.put("coin", coin);
      biz = object;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // object is reused as the outer envelope, which holds actionId and the wrapped biz.
    object = new JSONObject();
    try {
      // A new nonce is made on each call, so two toJson calls give different signs even for the
      // same coin value.
      nonce = UUID.randomUUID().toString();
      object.put("actionId", actionId);

      // If biz is null, the envelope holds only actionId.
      if (biz != null) {
        body = AesUtil.encryptAes(DeviceInfo.getChannelKey(), biz.toString());
        // The sign is the uppercase MD5 of the ciphertext with the nonce appended.
        dataSign = Md5Util.md5Upper(body + nonce);

        JSONObject data = new JSONObject();
        data.put("appid", SdkInfo.appId);
        data.put("data", body);
        data.put("noncestr", nonce);
        data.put("sign", dataSign);
        object.put("biz", data);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return object.toString();
  }
}
