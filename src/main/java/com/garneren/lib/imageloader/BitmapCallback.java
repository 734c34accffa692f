package com.garneren.lib.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Receives a bitmap loaded by {@link ImageLoader#loadImage(String, BitmapCallback)}. */
public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Drawable errorDrawable);

    void onPrepareLoad(Drawable placeHolderDrawable);
}
