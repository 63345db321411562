/*
 * Stand-in for Alipay's AuthTask (com.alipay.sdk:alipaysdk-android, an AAR whose real authV2 opens
 * the Alipay app or its H5 page). Only the members the SDK calls. authV2 signs in at once and
 * returns the documented map: resultStatus, result ("key=value&..." with result_code and user_id)
 * and memo. The user id is derived from the authInfo, so the same authInfo gives the same user;
 * an empty authInfo fails with resultStatus 4000 and no result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> map = new HashMap<String, String>();
        if (authInfo == null || authInfo.isEmpty()) {
            map.put("resultStatus", "4000");
            map.put("result", "");
            map.put("memo", "authInfo is empty");
            return map;
        }
        String userId = String.format("2088%012d", (authInfo.hashCode() & 0x7fffffffL) % 1000000000000L);
        map.put("resultStatus", "9000");
        map.put("result", "success=true&result_code=200&user_id=" + userId);
        map.put("memo", "");
        return map;
    }
}
