/*
 * Sorts name and priority pairs by ascending priority, and breaks ties by comparing names.
 */
package com.obnorex.merge.c;

public final class AgentPriority implements Comparable {
    public String name;
    public int priority; // 广告优先级

    @Override
    public final int compareTo(Object obj) {
        AgentPriority o = (AgentPriority) obj;
        if (priority == o.priority) {
            return name.compareTo(o.name);
        }
        return priority - o.priority;
    }
}
