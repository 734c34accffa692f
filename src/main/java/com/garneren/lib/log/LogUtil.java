package com.garneren.lib.log;

/** Short names of {@link PascLog}. */
public class LogUtil {

    public static void i(String tag, String msg) {
        PascLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        PascLog.e(tag, msg);
    }
}
