package com.garneren.lib.widget.tangram.c;

import com.tmall.wireless.tangram.dataparser.concrete.Style;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Margins read from cell data.
 */
public class MarginUtils {

    /**
     * The array at key as [top, right, bottom, left] in px (given in dp), or null when the data
     * has none.
     */
    public static int[] getMargins(JSONObject data, String key) {
        JSONArray array = data == null ? null : data.optJSONArray(key);
        if (array == null) {
            return null;
        }
        int[] margins = new int[array.length()];
        for (int i = 0; i < margins.length; i++) {
            margins[i] = Style.dp2px(array.optDouble(i, 0));
        }
        return margins;
    }
}
