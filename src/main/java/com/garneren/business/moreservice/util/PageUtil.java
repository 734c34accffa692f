package com.garneren.business.moreservice.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the soft keyboard from resizing the page: the window pans instead, and the keyboard stays
 * hidden until asked for.
 */
public class PageUtil {
    public static void adjustSoftInput(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
