/*
 * Reads and writes the SDK's persisted values in the "skyeye_prefs" file, each under its own key,
 * using SdkConfig.appContext, which must be set before any method here is called. Writes use
 * apply, so later reads see them at once while the disk write happens in the background.
 */
package com.pingan.pad.skyeye.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The SDK's stored state, one key per value. */
final class Prefs {
    private static SharedPreferences sp() {
        // Throws NullPointerException if SdkConfig.appContext is still null.
        return SdkConfig.appContext.getSharedPreferences("skyeye_prefs", Context.MODE_PRIVATE);
    }

    static void setLastActive(long time) {
        sp().edit().putLong("lastActive", time).apply();
    }

    static String getChannelName() {
        return sp().getString("channel", null);
    }

    static void setChannelValue(String channel) {
        sp().edit().putString("channel", channel).apply();
    }

    static String getAppIdName() {
        return sp().getString("appId", null);
    }

    static void setAppIdValue(String appId) {
        sp().edit().putString("appId", appId).apply();
    }

    static int getDataVersion() {
        // Zero when no value has been stored.
        return sp().getInt("dataVersion", 0);
    }

    /** Made once and kept for later launches. */
    static String getSessionId() {
        String id = sp().getString("sessionId", null);
        if (id == null) {
            // A random UUID on the first call; because the key is persisted, later calls and later
            // launches return the stored one.
            id = UUID.randomUUID().toString();
            sp().edit().putString("sessionId", id).apply();
        }
        return id;
    }

    static String getLaunchFlag() {
        return sp().getString("launchFlag", null);
    }

    static void setLaunchFlag(String flag) {
        sp().edit().putString("launchFlag", flag).apply();
    }

    static String getAppQuitState() {
        // Defaults to "0" when never set.
        return sp().getString("appQuitState", "0");
    }

    static void setAppQuitState(String state) {
        sp().edit().putString("appQuitState", state).apply();
    }

    static long getSessionStart() {
        // 0 when no session start has been recorded.
        return sp().getLong("sessionStart", 0L);
    }

    static void setSessionStart(long time) {
        sp().edit().putLong("sessionStart", time).apply();
    }
}
