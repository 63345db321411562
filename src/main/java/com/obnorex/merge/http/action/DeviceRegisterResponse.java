/*
 * Reads actionId, code and msg from the reply and, on code 200 only, calls
 * PrefsStore.incrementSkeyc once with the activity.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceRegisterResponse extends BaseResponse {
  @Override
  public final void parseBody(String body) {
    // A null or empty body leaves every field at its default and does no increment.
    if(TextUtils.isEmpty(body)) {
      return;
    }

    try {
      JSONObject object = new JSONObject(body);
      actionId = object.optInt("actionId");
      code = object.optInt("code");
      msg = object.optString("msg");
      if(code == 200) {
        // Each parsed 200 reply increments once, so parsing the same reply twice increments twice.
        PrefsStore.getInstance().incrementSkeyc(SdkInfo.getActivity());
      }
    } catch (JSONException e) {
      // malformed response is ignored
    }
  }
}
