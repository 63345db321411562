package com.obnorex.merge.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View, click and impression counts of one recommended item of one module, kept by
 * AdOperateManager, stored by PrefsStore and sent by ModuleLogRequest.
 */
public class RecommendLog {
    public int moduleId;
    public int itemId;
    public int views;
    public int clicks;
    public int impressions;

    public RecommendLog() {
    }

    public RecommendLog(int moduleId, int itemId, int views, int clicks, int impressions) {
        this.moduleId = moduleId;
        this.itemId = itemId;
        this.views = views;
        this.clicks = clicks;
        this.impressions = impressions;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("moduleId", moduleId);
        jo.put("itemId", itemId);
        jo.put("views", views);
        jo.put("clicks", clicks);
        jo.put("impressions", impressions);
        return jo;
    }
}
