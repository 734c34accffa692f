/*
 * Retrofit service for a GET to the full URL given, with the body streamed rather than buffered in
 * memory.
 */
package com.garneren.lib.hybrid.image;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ImageApi {
    @GET
    @Streaming
    Single<ResponseBody> loadImage(@Url String url);
}
