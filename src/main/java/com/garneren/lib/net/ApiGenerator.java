package com.garneren.lib.net;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the app backend (JSON through Gson, calls as RxJava 2 types). The base URL
 * is the app server unless the caller names another one; the "smt.server" setting replaces the
 * app server's URL.
 */
public class ApiGenerator {

    private static final String BASE_URL = "https://www.app-portal.example/";

    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    public static <T> T createApi(Class<T> service) {
        return createApi(getBaseUrl(), service);
    }

    public static <T> T createApi(String baseUrl, Class<T> service) {
        return retrofit(baseUrl).create(service);
    }

    public static String getBaseUrl() {
        return System.getProperty("smt.server", BASE_URL);
    }

    static Retrofit retrofit(String baseUrl) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // enqueue callbacks come on the main thread, as Retrofit does on a device
                    .callbackExecutor(new Executor() {
                        private final Handler main = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
