/*
 * Static wrappers that pass analytics events and page resume and pause calls straight through to
 * the StatisticsManager singleton, which each call fetches again with getInstance().
 */
package com.garneren.business.mine.util;

import android.content.Context;

import com.garneren.lib.statistics.StatisticsManager;

import java.util.Map;

public class EventUtils {
    /**
     * 事件携带自定义参数
     *
     * @param event
     * @param label
     */
    public static void onEvent(String event, String label, Map ext) {
        // A null ext falls back to the two-argument overload, so the manager's map variant only
        // ever receives a non-null map.
        if (ext != null) {
            StatisticsManager.getInstance().onEvent(event, label, ext);
        } else {
            onEvent(event, label);
        }
    }

    public static void onEvent(String event, String label) {
        StatisticsManager.getInstance().onEvent(event, label);
    }

    public static void onEvent(String pageName) {
        StatisticsManager.getInstance().onEvent(pageName);
    }

    public static void onResume(Context context) {
        StatisticsManager.getInstance().onResume(context);
    }

    public static void onPause(Context context) {
        StatisticsManager.getInstance().onPause(context);
    }
}
