/*
 * Gives screen width, height and density, either from a given context's resources or from the
 * system resources when no context is passed.
 */
package com.garneren.lib.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen size and density; the forms without a context read the system display. */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    private static DisplayMetrics metrics() {
        // The system resources need no context, but they carry the system display metrics rather
        // than the app's own resource configuration.
        return Resources.getSystem().getDisplayMetrics();
    }
}
