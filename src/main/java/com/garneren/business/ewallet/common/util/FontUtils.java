package com.garneren.business.ewallet.common.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typeface of the amounts on the pay page.
 */
public class FontUtils {

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
