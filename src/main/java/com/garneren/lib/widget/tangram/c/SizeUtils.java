package com.garneren.lib.widget.tangram.c;

import com.tmall.wireless.tangram.dataparser.concrete.Style;

/**
 * Size conversion for cells.
 */
public class SizeUtils {

    /** dp to px on this device. */
    public static int dp2px(float dp) {
        return Style.dp2px(dp);
    }
}
