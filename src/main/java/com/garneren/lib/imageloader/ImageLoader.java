/*
 * Keeps one memory cache, thread pool and HTTP client per instance. A request checks the cache
 * first, then fetch downloads and decodes the image on a worker thread, stores it, and posts the
 * result to a BitmapCallback on the main thread. The ImageView variant wraps this in a callback
 * that compares the URL with a tag stored on the view, so a view reused for another URL ignores
 * late results.
 */
package com.garneren.lib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images from URLs into views: the placeholder shows at once, the bitmap is fetched and
 * decoded off the main thread, kept in a memory cache, and set only if the view still waits for the
 * same URL; a failed load shows the error image. Resource id 0 or -1 means no image.
 */
public class ImageLoader {

    /**
     * Each subclass that creates its own instance gets a separate cache, thread pool and client.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * The budget is an eighth of the heap limit, in bytes, capped to int range: a 256 MB limit
     * gives a 32 MB cache.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are weighed by their pixel bytes so the limit above holds in bytes, not in
            // number of images.
            return value.getByteCount();
        }
    };
    /**
     * Three worker threads shared by every request of this instance; the rest queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Up to 15 seconds to connect and 30 seconds between reads before the request fails.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /**
     * Protected so that subclasses such as PascImageLoader can exist, each with its own state.
     */
    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(final String url, final ImageView imageView, int placeholderRes, final int errorRes) {
        if (imageView == null) {
            return;
        }
        // The tag is set before any early return, so a newer call always replaces the URL an older
        // pending fetch is waiting to match.
        imageView.setTag(com.garneren.lib.widget.R.id.widget_image_loader_url, url);
        // A cache hit sets the bitmap at once and skips the placeholder.
        Bitmap cached = TextUtils.isEmpty(url) ? null : cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Ids 0 and -1 mean no placeholder, and the view keeps whatever it showed before.
        if (hasRes(placeholderRes)) {
            imageView.setImageResource(placeholderRes);
        }
        // A null or empty URL shows the error image right away, or leaves the placeholder when
        // there is none.
        if (TextUtils.isEmpty(url)) {
            if (hasRes(errorRes)) {
                imageView.setImageResource(errorRes);
            }
            return;
        }
        fetch(url, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // Drops the bitmap when the view has since been asked for another URL.
                if (url.equals(imageView.getTag(com.garneren.lib.widget.R.id.widget_image_loader_url))) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {
                // The error image too is set only while the view still waits for this URL.
                if (hasRes(errorRes) && url.equals(imageView.getTag(com.garneren.lib.widget.R.id.widget_image_loader_url))) {
                    imageView.setImageResource(errorRes);
                }
            }

            @Override
            public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
            }
        });
    }

    /** Loads the bitmap and hands it to the callback on the main thread. */
    public void loadImage(String url, BitmapCallback callback) {
        // onPrepareLoad always comes first, with a null drawable.
        callback.onPrepareLoad(null);
        // On a cache hit or an empty URL the callback runs on the caller's thread before this
        // method returns; only fetch delivers later, on the main thread.
        Bitmap cached = TextUtils.isEmpty(url) ? null : cache.get(url);
        if (cached != null) {
            callback.onBitmapLoaded(cached);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onBitmapFailed(null);
            return;
        }
        fetch(url, callback);
    }

    /**
     * Runs the download on a worker thread and always answers with exactly one onBitmapLoaded or
     * onBitmapFailed call, posted to the main thread.
     */
    private void fetch(final String url, final BitmapCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // try-with-resources closes the response, and with it the body stream, once
                // decoding ends.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        InputStream in = response.body().byteStream();
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                // Only decoded bitmaps are cached, so a failed URL is tried again on the next
                // request.
                if (result != null) {
                    cache.put(url, result);
                }
                // The callback touches views, so it must run on the main thread rather than the
                // worker.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onBitmapLoaded(result);
                        } else {
                            callback.onBitmapFailed(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 0 and -1 both mean that no image resource was given.
     */
    private static boolean hasRes(int res) {
        return res != 0 && res != -1;
    }
}
