/*
 * Sets the status bar on Lollipop and later. Translucent pages get a transparent bar with content
 * laid out beneath it; other pages get an opaque bar, white in light mode and black otherwise.
 * Light mode also turns the bar's icons dark, but only from Marshmallow on, through lightFlags.
 */
package com.garneren.lib.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look: translucent pages draw under a transparent status bar; light mode gives dark
 * status bar icons for light page headers.
 */
public class StatusBarUtils {

    public static void setStatusBarStyle(Activity activity, boolean translucent, boolean lightMode) {
        setStatusBar(activity, translucent, lightMode);
    }

    public static void setStatusBar(Activity activity, boolean translucent, boolean lightMode) {
        // Nothing changes below Lollipop, since the window cannot color its status bar there.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The translucent-status flag is cleared, because it would keep setStatusBarColor from
        // taking effect; drawing system bar backgrounds is required for the color to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (translucent) {
            // These flags let the layout extend under the status bar, so the page's header sits
            // beneath the transparent bar.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Clearing the same flags puts the content back below the bar.
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(lightMode ? Color.WHITE : Color.BLACK);
        }
        // The existing visibility flags are kept, and only the light-bar bit is changed.
        decor.setSystemUiVisibility(lightFlags(flags, lightMode));
    }

    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(lightFlags(decor.getSystemUiVisibility(), lightMode));
    }

    private static int lightFlags(int flags, boolean lightMode) {
        // Before Marshmallow there is no light-bar flag, so the flags are returned unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return flags;
        }
        return lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
}
