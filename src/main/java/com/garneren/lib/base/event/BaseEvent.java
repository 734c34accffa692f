package com.garneren.lib.base.event;

import java.util.HashMap;
import java.util.Map;

/**
 * EventBus payload: a tag naming what happened, plus string values put by the sender.
 */
public class BaseEvent {

    private final String tag;
    private final Map<String, String> params = new HashMap<>();

    public BaseEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
