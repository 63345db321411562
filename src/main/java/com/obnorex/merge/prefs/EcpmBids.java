/*
 * Converts an eCPM value to an integer bid using fixed steps. Values below 40 give -9999, and 250
 * or more gives 1400. Values in between take the bid of the highest table threshold that does not
 * exceed them.
 */
package com.obnorex.merge.prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EcpmBids {
    public static int mapEcpmToBid(double ecpm) {
        int bid = 0;
        if (ecpm < 40) {
            bid = -9999;
        } else if (ecpm >= 250) {
            bid = 1400;
        } else {
            // Entries are in descending ecpm order, so the first match is the largest threshold at
            // or below ecpm. For example, 102.5 fails 250 down to 105, matches 100 and returns
            // 695; exactly 40 returns 50.
            String bidsStr = "[{\"ecpm\":250,\"b\":1400},{\"ecpm\":235,\"b\":1300},{\"ecpm\":220,\"b\":1185},{\"ecpm\":205,\"b\":1110},{\"ecpm\":195,\"b\":1050},{\"ecpm\":185,\"b\":1012},{\"ecpm\":175,\"b\":968},{\"ecpm\":165,\"b\":928},{\"ecpm\":155,\"b\":892},{\"ecpm\":145,\"b\":860},{\"ecpm\":135,\"b\":832},{\"ecpm\":125,\"b\":802},{\"ecpm\":115,\"b\":769},{\"ecpm\":105,\"b\":733},{\"ecpm\":100,\"b\":695},{\"ecpm\":95,\"b\":655},{\"ecpm\":90,\"b\":612},{\"ecpm\":85,\"b\":567},{\"ecpm\":80,\"b\":519},{\"ecpm\":75,\"b\":469},{\"ecpm\":70,\"b\":417},{\"ecpm\":65,\"b\":362},{\"ecpm\":60,\"b\":304},{\"ecpm\":55,\"b\":244},{\"ecpm\":50,\"b\":182},{\"ecpm\":45,\"b\":117},{\"ecpm\":40,\"b\":50}]";
            try {
                JSONArray array = new JSONArray(bidsStr);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    int e = obj.optInt("ecpm");
                    if (ecpm >= e) {
                        bid = obj.optInt("b");
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bid;
    }
}
