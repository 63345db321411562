package com.obnorex.merge.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request, fill, show and click counts of one ad source, kept by AdOperateManager and stored by
 * PrefsStore under the keys toJson writes.
 */
public class AdSourceStat {
    public String sourceName;
    public int requestCount;
    public int fillCount;
    public int showCount;
    public int clickCount;

    public AdSourceStat() {
    }

    public AdSourceStat(String sourceName, int requestCount, int fillCount) {
        this.sourceName = sourceName;
        this.requestCount = requestCount;
        this.fillCount = fillCount;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("sourceName", sourceName);
        jo.put("requestTimes", requestCount);
        jo.put("fillTimes", fillCount);
        jo.put("showTimes", showCount);
        jo.put("clickTimes", clickCount);
        return jo;
    }
}
