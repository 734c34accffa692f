/*
 * Writes debug and error lines to Android's log under the caller's tag; a null message is logged
 * as the text null.
 */
package com.pingan.papush.base;

import android.util.Log;

public class PushLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
