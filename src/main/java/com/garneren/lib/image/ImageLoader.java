/*
 * Shows the placeholder and records the URL as the view's tag, then reads the image on a shared
 * worker thread and posts the outcome back to the main thread. The tag is the state the call and
 * its later result share: only the URL most recently requested for a view may change that view's
 * image. read chooses network or file access from the URL's scheme. Nothing is cached, so every
 * call reads the image again.
 */
package com.garneren.lib.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Puts a picture (web address or local file) into an ImageView: the placeholder at once, the
 * picture when it has been read, or the error picture when it cannot be.
 */
public class ImageLoader {

    /**
     * Two worker threads shared by all calls; further requests wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(Context context, final ImageView view, final String url, int placeholder, final int error) {
        view.setImageResource(placeholder);
        // A later call on the same view overwrites this tag, which is how an older result is
        // recognised as stale.
        view.setTag(url);
        // A null or empty URL swaps the placeholder for the error picture at once, without using a
        // worker thread.
        if (url == null || url.length() == 0) {
            view.setImageResource(error);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = read(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a view asked for A and then B; when A's read ends last, the tag
                        // is B, so A's bitmap is dropped.
                        if (!url.equals(view.getTag())) {
                            return;
                        }
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else {
                            view.setImageResource(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same as load; the Activity is passed on as the Context.
     */
    public static void loadImage(Activity activity, ImageView view, String url, int placeholder, int error) {
        load(activity, view, url, placeholder, error);
    }

    private static Bitmap read(String url) {
        InputStream in = null;
        try {
            // http and https go through HttpURLConnection with 10-second connect and read
            // timeouts; decodeStream gives null for data it cannot decode, which leads to the
            // error picture.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                in = connection.getInputStream();
                return BitmapFactory.decodeStream(in);
            }
            return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
