package com.garneren.lib.statistics.custom;

import android.content.Context;

import com.garneren.lib.statistics.StatisticsManager;

import org.json.JSONObject;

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
        // as JSON text: the SDK's event parameters hold strings and numbers only
        all.put("expand", new JSONObject(expand == null ? new HashMap<String, String>() : expand).toString());
        all.put("position", position);
        StatisticsManager.getInstance().onEvent(eventId, eventName, label, type, all);
    }
}
