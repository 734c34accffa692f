/*
 * Process-wide static settings and session state shared by the SDK classes, with defaults set once
 * in the static block. App id and channel live in memory and are mirrored to Prefs: the getters
 * fall back to stored values when a field is empty or still "Default", and setAppInfo normalizes
 * new values and writes them through.
 */
package com.pingan.pad.skyeye.data;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import java.util.Map;
import java.util.TreeMap;

public class SdkConfig {
    static String appId;
    static String appChannel;
    public static Context appContext;
    static String sessionId;
    static boolean sessionStarted;
    static long sessionStartTime;
    static long lastPauseTime;
    static int pageTimeoutMs;
    static long pauseDelayMs;
    public static boolean inBackground;
    static boolean pageTrackingEnabled;
    static boolean eventsEnabled;
    static int dataVersion;
    public static boolean hookEnabled;
    public static String userState;
    public static boolean motionDetectEnabled;
    private static int sdkMode;
    static String cachedAppId;
    static String cachedChannel;
    static Handler mainHandler;
    public static Location lastLocation;
    static boolean locationEnabled;
    /**
     * TreeMap keeps user properties sorted by key.
     */
    static final Map<String, Object> userProperties;

    static {
        SdkConfig.appId = "";
        SdkConfig.appChannel = "Default";
        SdkConfig.pageTimeoutMs = 120000;
        SdkConfig.pauseDelayMs = 30000L;
        SdkConfig.pageTrackingEnabled = true;
        SdkConfig.eventsEnabled = true;
        SdkConfig.hookEnabled = true;
        SdkConfig.userState = "STILL";
        SdkConfig.motionDetectEnabled = true;
        SdkConfig.sdkMode = 1;
        userProperties = new TreeMap<>();
    }

    static String getChannel() {
        // "Default" counts as unset, so a channel stored in Prefs wins over the built-in default.
        if (Utils.isEmpty(SdkConfig.appChannel) || "Default".equals(SdkConfig.appChannel)) {
            SdkConfig.appChannel = Prefs.getChannelName();
        }
        return SdkConfig.appChannel;
    }

    public static String getAppId(Context context) {
        if (Utils.isEmpty(SdkConfig.appId) && context != null) {
            SdkConfig.appId = Prefs.getAppIdName();
        }
        return SdkConfig.appId;
    }

    static void setSdkMode(int mode) {
        SdkConfig.sdkMode = mode;
    }

    static void setAppInfo(final String appId, final String appChannel) {
        if (null != appContext) {
            // Created only when appContext is set; otherwise mainHandler keeps its previous value,
            // which may be null.
            SdkConfig.mainHandler = new Handler(SdkConfig.appContext.getMainLooper());
        }
        String realAppId = appId;
        // An id containing "-" is cut to the part after the first hyphen, e.g. "abc-123-x" becomes
        // "123"; for "abc-" split drops the empty tail, index 1 throws and the id becomes null.
        if (appId != null && !appId.trim().isEmpty() && appId.contains("-")) {
            try {
                realAppId = appId.split("-")[1];
            } catch (Throwable t) {
                realAppId = null;
            }
        }

        SdkConfig.appId = realAppId;
        // A blank or null channel leaves the current one in place.
        if (appChannel != null && !appChannel.trim().isEmpty()) {
            SdkConfig.appChannel = appChannel;
        }
        Prefs.setAppIdValue(SdkConfig.appId);
        Prefs.setChannelValue(SdkConfig.appChannel);
        // Data version and session id are reloaded from Prefs every time app info is set.
        SdkConfig.dataVersion = Prefs.getDataVersion();
        SdkConfig.sessionId = Prefs.getSessionId();
    }

    static boolean isSdkModeOne() {
        return 1 == SdkConfig.sdkMode;
    }
}
