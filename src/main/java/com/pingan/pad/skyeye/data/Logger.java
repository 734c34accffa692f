/*
 * Sends SDK log lines to android.util.Log under the tag in Utils.logTag, read on each call so a
 * changed tag applies to later lines; debug logs each array element as a separate line.
 */
package com.pingan.pad.skyeye.data;

import android.util.Log;

/** Log output of the SDK under Utils.logTag. */
final class Logger {
    static void info(String msg) {
        Log.i(Utils.logTag, msg);
    }

    static void warn(String msg) {
        Log.w(Utils.logTag, msg);
    }

    static void warn(Throwable t) {
        Log.w(Utils.logTag, t);
    }

    static void debug(String[] msgs) {
        for (String m : msgs) {
            Log.d(Utils.logTag, m);
        }
    }

    static void error(String msg, Throwable t) {
        Log.e(Utils.logTag, msg, t);
    }
}
