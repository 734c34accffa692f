/*
 * Downloads an image through ImageApi and decodes the streamed response body into a Bitmap. The
 * request and the decoding run on the RxJava io scheduler, the result is delivered on the Android
 * main thread, and the single result is exposed as a Flowable.
 */
package com.garneren.lib.hybrid.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.garneren.lib.net.ApiGenerator;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import okhttp3.ResponseBody;

public class ImageLoader {
    public static Flowable<Bitmap> loadBitmap(String url) {
        // A null or empty url is turned into the empty string, so loadImage never receives null.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        return ApiGenerator.createApi(ImageApi.class)
                .loadImage(url)
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody response) throws Exception {
                        return convertToBitmap(response);
                    }

                    public Bitmap convertToBitmap(ResponseBody response) throws Exception {
                        // BitmapFactory returns null when the bytes are not a decodable image, so
                        // subscribers may get a null Bitmap. The body is closed either way.
                        try {
                            return BitmapFactory.decodeStream(response.byteStream());
                        } finally {
                            response.close();
                        }
                    }
                })
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
