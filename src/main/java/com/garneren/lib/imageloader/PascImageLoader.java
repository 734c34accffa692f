/*
 * Loader instance with its own cache and threads that loads into a view with no placeholder or
 * error image.
 */
package com.garneren.lib.imageloader;

import android.widget.ImageView;

/** {@link ImageLoader} without placeholder or error image. */
public class PascImageLoader extends ImageLoader {

    /**
     * A separate instance from ImageLoader.getInstance(), so the two never share cached bitmaps.
     */
    private static final PascImageLoader INSTANCE = new PascImageLoader();

    public static PascImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView imageView) {
        // Ids 0 make hasRes false: the view keeps its old image while loading and after a failure.
        loadImage(url, imageView, 0, 0);
    }
}
