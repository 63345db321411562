/*
 * Parses a JSON object string, returning null instead of throwing when the text is null, empty or
 * not a valid object.
 */
package com.obnorex.merge.util;

import org.json.JSONObject;

public final class JsonUtil {

    public static JSONObject parseJsonObject(String json) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObj;
    }
}
