package com.garneren.lib.statistics;

import android.content.Context;
import android.util.Log;

import com.garneren.lib.base.AppProxy;
import com.pingan.pad.skyeye.data.SkyEyeSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage statistics: events with label, type and parameters, and page visits (resume/pause). They
 * go to the SkyEye SDK, which uploads them; the events reported are also kept in memory (newest
 * last) and written to the log.
 */
public class StatisticsManager {

    private static final String TAG = "Statistics";
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    /** One recorded event or page visit. */
    public static class Record {
        public final String eventId;
        public final String label;
        public final String type;
        public final Map<String, ?> params;
        public final long time;

        Record(String eventId, String label, String type, Map<String, ?> params) {
            this.eventId = eventId;
            this.label = label;
            this.type = type;
            this.params = params == null ? Collections.<String, Object>emptyMap() : new HashMap<>(params);
            this.time = System.currentTimeMillis();
        }
    }

    private final List<Record> records = Collections.synchronizedList(new ArrayList<Record>());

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
        Record record = new Record(eventId, label, type, params);
        Map<String, Object> map = new HashMap<>(record.params);
        if (type != null) {
            map.put("type", type);
        }
        SkyEyeSdk.onEvent(AppProxy.getInstance().getContext(), eventId, label, map);
        records.add(record);
        Log.d(TAG, "event " + eventId + " label=" + label + " type=" + type + " params=" + record.params);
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

    /** What was recorded so far, oldest first. */
    public List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private static String pageName(Context context) {
        return context == null ? "" : context.getClass().getName();
    }
}
