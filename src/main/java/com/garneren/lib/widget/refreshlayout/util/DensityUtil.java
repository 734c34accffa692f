package com.garneren.lib.widget.refreshlayout.util;

import com.garneren.lib.widget.DensityUtils;

/** Short name of {@link DensityUtils}. */
public class DensityUtil {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
