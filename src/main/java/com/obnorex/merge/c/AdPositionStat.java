package com.obnorex.merge.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show and click counts of one ad source on one ad position, kept by AdOperateManager and stored
 * by PrefsStore under the keys toJson writes.
 */
public class AdPositionStat {
    public String positionName;
    public String sourceName;
    public int showCount;
    public int clickCount;

    public AdPositionStat() {
    }

    public AdPositionStat(String positionName, String sourceName, int showCount, int clickCount) {
        this.positionName = positionName;
        this.sourceName = sourceName;
        this.showCount = showCount;
        this.clickCount = clickCount;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("positionName", positionName);
        jo.put("sourceName", sourceName);
        jo.put("showTimes", showCount);
        jo.put("clickTimes", clickCount);
        return jo;
    }
}
