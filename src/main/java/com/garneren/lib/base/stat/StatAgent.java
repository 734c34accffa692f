package com.garneren.lib.base.stat;

import android.app.Application;

import com.garneren.lib.statistics.StatisticsManager;

/**
 * Statistics agent of the wallet module; once initialised its events go to the app's
 * {@link StatisticsManager}.
 */
public class StatAgent {

    private static boolean prepared;
    private static boolean initialized;
    private static String appKey;
    private static String channel;

    public static void prepare() {
        prepared = true;
    }

    public static void init(Application application, String key, String channelId, boolean debug) {
        if (!prepared) {
            return;
        }
        appKey = key;
        channel = channelId;
        initialized = true;
    }
}
