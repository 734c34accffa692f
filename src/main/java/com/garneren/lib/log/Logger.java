package com.garneren.lib.log;

/** Short names of {@link PascLog}. */
public class Logger {

    public static void d(String tag, String msg) {
        PascLog.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        PascLog.e(tag, msg);
    }
}
