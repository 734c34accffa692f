package com.garneren.lib.statistics;

import android.content.Context;
import android.util.Log;

import com.garneren.lib.base.AppProxy;
import com.pingan.pad.skyeye.data.SkyEyeSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics: events with label, type and parameters, and page visits (resume/pause). They
 * go to the SkyEye SDK, which uploads them; the events reported are also written to the log.
 */
public class StatisticsManager {

    private static final String TAG = "Statistics";
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId) {
        onEvent(eventId, null, null, null);
    }

    public void onEvent(String eventId, String label) {
        onEvent(eventId, label, null, null);
    }

    public void onEvent(String eventId, String label, Map<String, ?> params) {
        onEvent(eventId, label, null, params);
    }

    public void onEvent(String eventId, String label, String type, Map<String, ?> params) {
        Map<String, Object> map = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
        if (type != null) {
            map.put("type", type);
        }
        SkyEyeSdk.onEvent(AppProxy.getInstance().getContext(), eventId, label, map);
        Log.d(TAG, "event " + eventId + " label=" + label + " type=" + type + " params=" + params);
    }

    /** An event with a name beside its id; the name goes into the parameters as "eventName". */
    public void onEvent(String eventId, String eventName, String label, String type, Map<String, ?> params) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("eventName", eventName);
        onEvent(eventId, label, type, all);
    }

    public void onResume(Context context) {
        SkyEyeSdk.onResume(context, pageName(context), false, false);
    }

    public void onPause(Context context) {
        SkyEyeSdk.onPause(context, pageName(context), false);
    }

    private static String pageName(Context context) {
        return context == null ? "" : context.getClass().getName();
    }
}
