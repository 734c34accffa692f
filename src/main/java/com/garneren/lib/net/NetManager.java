/*
 * Builds one module-wide Retrofit from a NetConfig, on the configured or default base URL. Its
 * OkHttp client has an interceptor that stamps the configured headers on each request and reports
 * non-2xx replies to NetEventHub. A later init replaces both the config and the Retrofit.
 * retrofit() hands out the current instance, or ApiGenerator's shared one before init, and
 * ServiceFactory creates services from it.
 */
package com.garneren.lib.net;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network of a module with its own server (the wallet): one Retrofit on the configured base URL,
 * adding the configured headers to each request and telling {@link NetEventHub} of failed HTTP
 * replies.
 */
public class NetManager {

    private static NetConfig config;
    private static Retrofit retrofit;

    public static synchronized void init(NetConfig netConfig) {
        config = netConfig;
        // The interceptor captures this map by reference, so edits to the config's map show up in
        // later requests.
        final Map<String, String> headers = netConfig.configs;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            if (header.getKey() != null && header.getValue() != null) {
                                // header() replaces any value the request already has under that
                                // name. Entries with a null key or value are skipped.
                                builder.header(header.getKey(), header.getValue());
                            }
                        }
                        Response response = chain.proceed(builder.build());
                        // A non-2xx reply, e.g. a 404, posts {"url": the request URL, "code":
                        // "404"}. The response is still returned unchanged, so Retrofit reports
                        // the failure as usual.
                        if (!response.isSuccessful()) {
                            Map<String, String> event = new HashMap<>();
                            event.put("url", chain.request().url().toString());
                            event.put("code", String.valueOf(response.code()));
                            NetEventHub.getInstance().post(event);
                        }
                        return response;
                    }
                })
                .build();
        // Without a configured base URL, the app server's URL (or the smt.server property) is
        // used.
        String baseUrl = netConfig.baseUrl != null ? netConfig.baseUrl : ApiGenerator.getBaseUrl();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The module's Retrofit; before {@link #init} the app server's one. */
    static synchronized Retrofit retrofit() {
        // Services keep the Retrofit they were created from, so a service made before init still
        // goes to the app server.
        return retrofit != null ? retrofit : ApiGenerator.retrofit(ApiGenerator.getBaseUrl());
    }
}
