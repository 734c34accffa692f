package com.garneren.lib.hybrid.image;

import io.reactivex.v;

import okhttp3.ResponseBody;

import retrofit2.b.f;
import retrofit2.b.w;
import retrofit2.b.x;

/**
 * Returns the raw response body; ImageLoader decodes it into a Bitmap.
 */
public interface ImageApi {
    @f
    @w
    v<ResponseBody> loadImage(@x String url);
}
