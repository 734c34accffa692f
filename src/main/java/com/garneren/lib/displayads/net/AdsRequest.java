/*
 * Fetches the ads of one place from the server asynchronously with a shared OkHttp client. The
 * answer is parsed into AdsResp, and its list is handed to the callback on the main thread.
 * Failures, bad bodies and non-200 codes all reach the callback as an empty list, and a canceled
 * call reaches it not at all.
 */
package com.garneren.lib.displayads.net;

import android.os.Handler;
import android.os.Looper;

import com.garneren.lib.displayads.bean.AdsBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the ads server for the ads of one place and hands them back on the main thread.
 */
public class AdsRequest {

    public interface AdsCallback {
        /** ads is empty when the server has none or could not be reached. */
        void onAds(List<AdsBean> ads);
    }

    /**
     * The expected body is an object with a numeric code and a data list of ads.
     */
    static class AdsResp {
        int code;
        List<AdsBean> data;
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String baseUrl() {
        // The "smt.server" system property, when set, replaces the built-in host.
        return System.getProperty("smt.server", "https://www.app-portal.example/");
    }

    public static Call load(String place, int tab, String token, final AdsCallback callback) {
        // For example, place "popup" with tab 2 gives the base host plus "ads/popup?tab=2"; a
        // token is added only when it is non-null.
        HttpUrl.Builder url = HttpUrl.get(baseUrl() + "ads/" + place).newBuilder()
                .addQueryParameter("tab", String.valueOf(tab));
        if (token != null) {
            url.addQueryParameter("token", token);
        }
        Call call = CLIENT.newCall(new Request.Builder().url(url.build()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, null, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<AdsBean> ads = null;
                try {
                    // Only a body whose code is 200 yields ads; a body that Gson cannot parse
                    // throws a RuntimeException, which leaves ads null.
                    AdsResp resp = new Gson().fromJson(response.body().string(), AdsResp.class);
                    if (resp != null && resp.code == 200) {
                        ads = resp.data;
                    }
                } catch (RuntimeException e) {
                    ads = null;
                } finally {
                    // The response is closed in finally, so its connection is released even when
                    // parsing fails.
                    response.close();
                }
                deliver(call, ads, callback);
            }
        });
        return call;
    }

    private static void deliver(final Call call, final List<AdsBean> ads, final AdsCallback callback) {
        // Network callbacks run on OkHttp threads, so delivery is posted to the main looper.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // This check happens when the posted task runs, so cancelling before that point
                // skips the callback.
                if (!call.isCanceled()) {
                    callback.onAds(ads == null ? new java.util.ArrayList<AdsBean>() : ads);
                }
            }
        });
    }
}
