/*
 * log and debug write to logcat at debug level only while isDebug is true; info always logs.
 */
package com.garneren.business.ewallet.common.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "Ewallet";

    /**
     * Starts true and is public, so it can be switched off at runtime.
     */
    public static boolean isDebug = true;

    public static void log(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void debug(String message) {
        log(message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
