/*
 * Thin static wrappers over android.util.Log for the debug, info and error levels.
 */
package com.garneren.lib.log;

import android.util.Log;

/** App log (android.util.Log); the one-argument forms use the tag "PascLog". */
public class PascLog {

    private static final String TAG = "PascLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message show in the log as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
