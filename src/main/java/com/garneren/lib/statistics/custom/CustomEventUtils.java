package com.garneren.lib.statistics.custom;

import android.content.Context;

import com.garneren.lib.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom events: an event with its own parameters, an "expand" map of extra values and a position
 * ("longitude,latitude"), reported through {@link StatisticsManager}.
 */
public class CustomEventUtils {

    public static void report(Context context, String eventId, String eventName, String label, String type,
                              Map<String, Object> params, Map<String, String> expand, String position) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("expand", expand == null ? new HashMap<String, String>() : new HashMap<>(expand));
        all.put("position", position);
        StatisticsManager.getInstance().onEvent(eventId, eventName, label, type, all);
    }
}
