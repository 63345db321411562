/*
 * Holds one ad placement's settings in public fields that callers fill in directly. The three
 * lists start out empty rather than null, so callers can add to them straight away.
 */
package com.obnorex.merge.c;

import java.util.ArrayList;

public final class AgentConfig {
    public String name;                                                 // 广告位
    public ArrayList<String> types = new ArrayList<>();                 // 广告类型
    public ArrayList<String> agents = new ArrayList<>();                // 广告商
    public ArrayList<String> agentPercents = new ArrayList<>();         // 广告商流量比
    public int showModel = 0; // 展示方式
    public int rate;
    public String codeId;                                               //代码位标识
    public int sort;                                                    //排序
    public int priority;                                                // 广告优先级
    public int maxCount;                                                // 可用广告数量
    public int minEcpm;

    @Override
    public final String toString() {
        // Prints only name, the three lists, showModel and rate. codeId, sort, priority, maxCount
        // and minEcpm are not included.
        return "{name:" + name +
                ",type:" + types +
                ",agent:" + agents +
                ",agentPercent:" + agentPercents +
                ",showModel:"+showModel +
                ",rate:"+rate+
                "}";
    }
}
