/*
 * Parses a reply into actionId and code only; msg is never read here, so it keeps whatever value
 * it held before.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModuleLogResponse extends BaseResponse {
  @Override
  public final void parseBody(String body) {
    // Empty or null input returns at once, leaving every field untouched.
    if (TextUtils.isEmpty(body)) {
      return;
    }

    try {
      JSONObject object = new JSONObject(body);
      actionId = object.optInt("actionId");
      code = object.optInt("code");

    } catch (JSONException e) {
      // malformed response is ignored
    }
  }
}
