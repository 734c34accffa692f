/*
 * Converts dp to whole pixels by rounding; 16dp at density 1.5 gives 24.
 */
package com.garneren.business.ewallet.util;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
