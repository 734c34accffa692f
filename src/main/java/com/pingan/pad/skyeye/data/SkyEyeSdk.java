/*
 * Static entry points for the analytics SDK: init reads app id and channel from manifest meta-data
 * and the ChannelConfig.json asset, stores them in SdkConfig and starts the background parts.
 * Page, event, error and lifecycle calls each build an EventRecord whose params carry an apiType
 * code and occurTime and post it as message 102 to EventDispatcher's handler, initializing lazily
 * when needed. A dedicated HandlerThread runs PauseHandler: onPause schedules the pause and
 * background messages and onResume cancels them, so only a pause not followed by a resume in time
 * ends the session. The app quit state in Prefs moves to "0" on resume, "1" on pause and "2" once
 * the session end is sent.
 */
package com.pingan.pad.skyeye.data;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class SkyEyeSdk {
    /**
     * Set before the checks in init so a nested call returns at once; reset to false on every
     * failure path so a later call can retry.
     */
    static volatile boolean initialized = false;
    static volatile boolean pageEventSent = false;
    /**
     * True until onResume and set again by PauseHandler message 1; reportLocation sends nothing
     * while it is true.
     */
    static volatile boolean paused = true;
    /**
     * Set by a fragment onPageEnd or an onResume with isAlog; the next onPageStart clears it and
     * sends nothing.
     */
    private static boolean skipNextPageStart = false;
    private static final HandlerThread pauseThread;
    static Handler pauseHandler;

    static {
        // The thread is started before getLooper so the looper exists; pauseHandler is ready as
        // soon as the class loads.
        pauseThread = new HandlerThread("SkyEyePauseEventThread");
        SkyEyeSdk.pauseThread.start();
        SkyEyeSdk.pauseHandler = new PauseHandler(SkyEyeSdk.pauseThread.getLooper());
    }

    static String getDeviceId(final Context context) {
        if (context != null) {
            return DeviceInfo.getDeviceId(context);
        }
        Logger.warn("调用getDeviceId(Context context)时，参数context不能为空");
        return null;
    }

    // 重启心跳：每2秒记录一次最后活跃时间
    static void schedulePauseCheck() {
        // Removing first keeps one pending heartbeat; without it each call would start another
        // 2-second chain.
        pauseHandler.removeMessages(3);
        pauseHandler.sendEmptyMessageDelayed(3, 2000L);
    }

    /**
     * Posts an apiType 1 record as message 102 after delayMs; occurTime is taken when scheduled,
     * not when delivered.
     */
    private static void sendDelayedEvent(final int delayMs) {
        final EventRecord record = new EventRecord();
        record.params.put("apiType", 1);
        record.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
        final Message message = Message.obtain();
        message.what = 102;
        message.obj = record;
        EventDispatcher.getHandler().sendMessageDelayed(message, delayMs);
    }

    public static void reportLocation(Context context, double longitude, double latitude, long actiontime, int type) {
        Logger.debug(new String[]{"Location type: " + type});
        // Skips only when both coordinates equal the last stored location exactly; lastLocation
        // itself is not updated here.
        if (SdkConfig.lastLocation != null) {
            Location l = SdkConfig.lastLocation;
            if (latitude == l.getLatitude() && longitude == l.getLongitude()) {
                Logger.debug(new String[]{"经纬度没有变化."});
                return;
            }
        }
        // Reported only while resumed, as an ordinary onEvent labelled "$BindEvent".
        if (!SkyEyeSdk.paused) {
            Map<String, Object> map = new HashMap<>(4);
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            map.put("actiontime", actiontime);
            map.put("isBackground", SdkConfig.inBackground);
            map.put("type", type);
            onEvent(context, "$BindEvent$Location$LBS", "$BindEvent", map);
        }
    }

    /**
     * apiType 5 carries errInfo under "throwable"; a null errInfo is dropped without a log, a null
     * context with a warning.
     */
    static void onError(final Context context, final String errInfo) {
        if (context == null) {
            Logger.warn("onError failed Context is null");
            return;
        }
        if (errInfo == null) {
            return;
        }
        try {
            if (!SkyEyeSdk.initialized) {
                init(context, null, null);
            }
            final EventRecord record = new EventRecord();
            record.params.put("apiType", 5);
            record.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
            record.params.put("throwable", errInfo);
            Message.obtain(EventDispatcher.getHandler(), 102, record).sendToTarget();
        } catch (Throwable t) {
            Logger.warn(t);
        }
    }

    static void init(final Context context, String appId, String channelName) {
        if (SkyEyeSdk.initialized) {
            return;
        }
        SkyEyeSdk.initialized = true;
        if (context == null) {
            Logger.info("Init failed Context is null");
            SkyEyeSdk.initialized = false;
            return;
        }
        Logger.info("1.5.9");
        final long starttime = System.currentTimeMillis();
        Logger.info("Init Begin at: " + starttime);
        SdkConfig.appContext = context.getApplicationContext();
        Utils.logTag = "SkyEyeLog";
        final String appQuitState = Prefs.getLaunchFlag();
        // The launch marker is written only when the stored flag lacks it, so a flag that already
        // contains it is kept.
        if (appQuitState == null || !appQuitState.contains(">?\u0012")) {
            Prefs.setLaunchFlag(">?\u0012");
        }
        Utils.runAsync(new DeviceIdLogger(context));
        try {
            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled in.
            final Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            final String onceCheckedAppKey = getMetaDataValue(metaData, MetaDataKeys.APP_ID);
            final String onceCheckedChannelKey = getMetaDataValue(metaData, MetaDataKeys.CHANNEL);
            // Precedence: manifest meta-data overrides the arguments, and a non-empty
            // ChannelConfig.json overrides both for the channel; e.g. argument "store" with
            // meta-data "beta" gives "beta", and with nothing found the channel becomes "Default".
            if (!Utils.isEmpty(onceCheckedAppKey)) {
                appId = onceCheckedAppKey;
            }
            if (!Utils.isEmpty(onceCheckedChannelKey)) {
                channelName = onceCheckedChannelKey;
            }
            final String appId2 = Utils.readAsset(context, "ChannelConfig.json");
            if (!Utils.isEmpty(appId2)) {
                channelName = appId2;
            }
            if (Utils.isEmpty(channelName)) {
                channelName = "Default";
            }
            // A missing app id or INTERNET permission aborts with initialized reset, so a later
            // call tries again.
            if (Utils.isEmpty(appId)) {
                SkyEyeSdk.initialized = false;
                Logger.warn("[SDKInit] AppId is null");
                return;
            }
            if (!Utils.hasPermission(context, "android.permission.INTERNET")) {
                SkyEyeSdk.initialized = false;
                Logger.warn("[SDKInit] Permission \"android.permission.INTERNET\" is needed.");
                return;
            }
            SdkConfig.setAppInfo(appId, channelName);
        } catch (Throwable e) {
            SkyEyeSdk.initialized = false;
            Logger.error("[SDKInit] Failed to initialize!", e);
            return;
        }
        // A failure here only resets initialized and logs, unlike the first block which returns,
        // so the timing lines below still run.
        try {
            Utils.execute(new HookInitTask(context));
            Initializer.start();
            recordSessionStart();
            // After the hook task, Initializer and session-start check, the apiType 1 record is
            // posted with no delay.
            sendDelayedEvent(0);
            Logger.info("Analytics SDK Initializing...\n\tSDK_VERSION is: Android+SkyEye+V1.5.9\n\tApp ID is: " + SdkConfig.appId + "\n\tApp Channel is: " + SdkConfig.appChannel);
        } catch (Throwable e) {
            SkyEyeSdk.initialized = false;
            Logger.error("[SDKInit] Failed to initialize!", e);
        }
        final long endTime = System.currentTimeMillis();
        Logger.info("Init End at: " + endTime);
        Logger.info("Init duration: " + (endTime - starttime));
    }

    /**
     * apiType 6; a pending skip swallows exactly one start.
     */
    static void onPageStart(final Context context, final String pageName, final Map<String, Object> properties) {
        if (context == null) {
            Logger.warn("onPageStart failed Context is null");
            return;
        }
        if (SkyEyeSdk.skipNextPageStart) {
            SkyEyeSdk.skipNextPageStart = false;
            return;
        }
        sendPageEvent(context, pageName, properties, 6);
    }

    /**
     * initialized is checked again after the lazy init because init can fail and leave it false;
     * page names pass through Utils.encode, with null sent as "".
     */
    private static void sendPageEvent(final Context context, final String pageName, final Map<String, Object> properties, final int apiType) {
        if (context == null) {
            Logger.warn("onPageEvent failed Context is null");
            return;
        }
        if (!SkyEyeSdk.initialized) {
            init(context, null, null);
        }
        try {
            if (SkyEyeSdk.initialized) {
                final EventRecord record = new EventRecord();
                record.params.put("apiType", apiType);
                record.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
                record.params.put("pageName", (pageName == null) ? "" : Utils.encode(pageName));
                record.params.put("map", properties);
                Message.obtain(EventDispatcher.getHandler(), 102, record).sendToTarget();
                SkyEyeSdk.pageEventSent = true;
            }
        } catch (Throwable t) {
            Logger.warn(t);
        }
    }

    /**
     * A fragment end sends nothing and instead suppresses the next onPageStart; otherwise apiType
     * 7.
     */
    static void onPageEnd(final Context context, final String pageName, final Map<String, Object> properties, final boolean isFragment) {
        if (context == null) {
            Logger.warn("onPageEnd failed Context is null");
            return;
        }
        if (isFragment) {
            SkyEyeSdk.skipNextPageStart = true;
            return;
        }
        sendPageEvent(context, pageName, properties, 7);
    }

    /**
     * Sets quit state "1" and posts apiType 3, then schedules message 1 after one second and
     * message 2 after pauseDelayMs (30000 ms by default).
     */
    public static void onPause(final Context context, final String pageName, final boolean isFragment) {
        if (context == null) {
            Logger.warn("onPause failed Context is null");
            return;
        }
        Prefs.setAppQuitState("1");
        try {
            Logger.info("onPause being called! pageName: " + pageName + ", FromAPI: " + isFragment);
            final EventRecord record = new EventRecord();
            record.params.put("apiType", 3);
            record.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
            record.params.put("pageName", pageName);
            Message.obtain(EventDispatcher.getHandler(), 102, record).sendToTarget();
        } catch (Throwable t) {
            Logger.warn(t);
        }
        // Clearing first makes repeated pauses restart both timers instead of stacking them, and
        // also stops the message 3 heartbeat.
        removePauseMessages();
        SkyEyeSdk.pauseHandler.sendEmptyMessageDelayed(1, 1000L);
        SkyEyeSdk.pauseHandler.sendEmptyMessageDelayed(2, SdkConfig.pauseDelayMs);
    }

    public static void onResume(final Context context, final String pageName, final boolean isFragment, final boolean isAlog) {
        if (context == null) {
            Logger.warn("onResume failed Context is null");
            return;
        }
        if (!SkyEyeSdk.initialized) {
            init(context, null, null);
        }
        SkyEyeSdk.paused = false;
        // "2" means a pause already ended the session, so a new apiType 1 record is queued one
        // second later.
        if ("2".equals(Prefs.getAppQuitState())) {
            sendDelayedEvent(1000);
        }
        // Cancelling pending pause messages lets a quick pause and resume keep the session.
        removePauseMessages();
        Prefs.setAppQuitState("0");
        // With isAlog the resume record is skipped after the state changes above, and the next
        // onPageStart is suppressed.
        if (isAlog) {
            SkyEyeSdk.skipNextPageStart = true;
            return;
        }
        try {
            Logger.info("onResume being called! pageName: " + pageName + ", FromAPI: " + isFragment);
            final EventRecord record = new EventRecord();
            record.params.put("apiType", 2);
            record.params.put("occurTime", System.currentTimeMillis());
            record.params.put("pageName", pageName);
            Message.obtain(EventDispatcher.getHandler(), 102, record).sendToTarget();
        } catch (Throwable t) {
            Logger.warn(t);
        }
    }

    /**
     * Matches keys case-insensitively and returns the first match through String.valueOf, so a
     * numeric value 123 becomes "123"; null when bundle or key is missing.
     */
    private static String getMetaDataValue(final Bundle bundle, final String key) {
        if (bundle != null) {
            for (final String s : bundle.keySet()) {
                if (s.equalsIgnoreCase(key)) {
                    return String.valueOf(bundle.get(s));
                }
            }
        }
        return null;
    }

    /**
     * apiType 4; eventId and a non-null label pass through Utils.encode, a null label stays null
     * and the map is stored as given.
     */
    public static void onEvent(final Context context, final String eventId, final String label, final Map<String, Object> eventMap) {
        if (TextUtils.isEmpty(eventId)) {
            Logger.warn("\u57cb\u70b9 eventId=\"\"\u6216eventId=null\uff0conEvent\u4e8b\u4ef6\u57cb\u70b9\u65e0\u6548");
            return;
        }
        if (context == null) {
            Logger.warn("onEvent failed Context is null");
            return;
        }
        if (!SkyEyeSdk.initialized) {
            init(context, null, null);
        }
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("onEvent being called! eventId: ").append(eventId).append(", eventLabel: ").append(label).append(", eventMap: ");
            if (eventMap == null) {
                sb.append("null");
            } else {
                sb.append("mapSize: ").append(eventMap.size());
            }
            Logger.info(sb.toString());
            final EventRecord record = new EventRecord();
            record.params.put("apiType", 4);
            record.params.put("event_id", Utils.encode(eventId));
            record.params.put("eventLabel", (label != null) ? Utils.encode(label) : null);
            record.params.put("map", eventMap);
            record.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
            Message.obtain(EventDispatcher.getHandler(), 102, record).sendToTarget();
        } catch (Throwable t) {
            Logger.warn(t);
        }
    }

    private static void removePauseMessages() {
        SkyEyeSdk.pauseHandler.removeMessages(1);
        SkyEyeSdk.pauseHandler.removeMessages(2);
        SkyEyeSdk.pauseHandler.removeMessages(3);
    }

    /**
     * Acts only when quit state is still "1", meaning no resume since the pause: it drops pending
     * 104 messages, posts apiType 3 with sessionEnd 1 and sets "2" so the next onResume queues an
     * apiType 1 record.
     */
    static void handleAppBackground() {
        try {
            Logger.debug(new String[]{"app is into background, session will over after being waited for " + SdkConfig.pauseDelayMs / 1000L + " sec, now isAppQuiting = " + Prefs.getAppQuitState()});
            if ("1".equals(Prefs.getAppQuitState())) {
                EventDispatcher.getHandler().removeMessages(104);
                final EventRecord eventRecord = new EventRecord();
                eventRecord.params.put("apiType", 3);
                eventRecord.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
                eventRecord.params.put("sessionEnd", 1);
                Message.obtain(EventDispatcher.getHandler(), 102, eventRecord).sendToTarget();
                Prefs.setAppQuitState("2");
            }
        } catch (Exception e) {
            Logger.warn(e);
        }
    }

    /**
     * Stores the first start time once; later inits only compare against it and set
     * Utils.sessionExpired when more than 86400000 ms (24 hours) have passed, without resetting
     * the stored start.
     */
    private static void recordSessionStart() {
        if (Prefs.getSessionStart() == 0L) {
            Prefs.setSessionStart(System.currentTimeMillis());
        } else if (System.currentTimeMillis() - Prefs.getSessionStart() > 86400000L) {
            Utils.sessionExpired = true;
        }
    }

    /**
     * Carries params to EventDispatcher as a message obj; keys set here include apiType,
     * occurTime, pageName, map, event_id, eventLabel, throwable and sessionEnd.
     */
    static class EventRecord {
        HashMap<String, Object> params;

        EventRecord() {
            params = new HashMap<>();
        }
    }

    static class ModuleFactory {
        /**
         * Only id 1 maps to a module; every other id returns null.
         */
        static Module createModule(final int moduleId) {
            switch (moduleId) {
                case 1: {
                    return Modules.getModule();
                }
                default: {
                    return null;
                }
            }
        }
    }
}
