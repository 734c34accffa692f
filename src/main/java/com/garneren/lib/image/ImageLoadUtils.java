/*
 * Forwards every call unchanged to the ImageLoader of the same package.
 */
package com.garneren.lib.image;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoadUtils {

    public static void load(Context context, ImageView view, String url, int placeholder, int error) {
        ImageLoader.load(context, view, url, placeholder, error);
    }
}
