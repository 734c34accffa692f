/*
 * Reads the height of the system status bar from the platform's own dimension resources.
 */
package com.garneren.lib.hybrid.util;

import android.content.Context;

/**
 * 屏幕工具
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height is then reported as
        // 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
