package com.garneren.lib.hybrid.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.garneren.lib.net.ApiGenerator;

import io.reactivex.a.h;
import io.reactivex.g;

import okhttp3.ResponseBody;

public class ImageLoader {
    public static g<Bitmap> loadBitmap(String url) {
        // Null is replaced by an empty string so loadImage never receives null.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        return ApiGenerator.createApi(ImageApi.class)
                .loadImage(url)
                .i(new h<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody response) throws Exception {
                        return convertToBitmap(response);
                    }

                    public Bitmap convertToBitmap(ResponseBody response) throws Exception {
                        // BitmapFactory returns null when the bytes are not a decodable image, so
                        // subscribers may get a null Bitmap.
                        return BitmapFactory.decodeStream(response.byteStream());
                    }
                })
                .aKS()
                .d(io.reactivex.e.a_2.aLU())
                .c(io.reactivex.android.b.a_2.aKT());
    }
}
