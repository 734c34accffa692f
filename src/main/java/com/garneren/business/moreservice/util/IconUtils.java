package com.garneren.business.moreservice.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Maps a config icon name to a drawable of the app, when one of that name exists.
 */
public class IconUtils {
    /**
     * Returns the drawable id named by icon, or null when there is none (icon is then an image URL).
     */
    public static Integer getIconResId(Context context, String icon) {
        if (TextUtils.isEmpty(icon) || icon.contains("/")) {
            return null;
        }
        int id = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        return id == 0 ? null : id;
    }
}
