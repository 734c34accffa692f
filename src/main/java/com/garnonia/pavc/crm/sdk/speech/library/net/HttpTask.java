/*
 * Sends speech-service HTTP requests through one shared OkHttp client and reports each outcome to
 * an HttpListener. The constructor builds that client by passing OkHttpClient.Builder.build
 * through OkHttpAspect's around advice, which reaches build_aroundBody0 via HttpTask$AjcClosure1.
 * Each request method joins the setHeader defaults with per-call headers in builder, enqueues the
 * call and hands the response to one callback: OrderCall passes on body text, FileCall streams the
 * body into a file, and AsrCall stamps the ASR JSON with elapsed time. Only stts and nlu record
 * their calls in mCallList, so cancelNet reaches only those.
 */
package com.garnonia.pavc.crm.sdk.speech.library.net;

import android.text.TextUtils;

import com.garneren.lib.asm.c.a.OkHttpAspect;
import com.garnonia.pavc.crm.sdk.speech.library.asr.config.AsrResultPojo;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class HttpTask {
    private final String TAG = getClass().getSimpleName();

    /**
     * Built once per HttpTask in init and shared by all of its requests; enqueued calls answer on
     * OkHttp's dispatcher threads, not on the caller's thread.
     */
    private OkHttpClient mClient;
    /**
     * Default headers added to every request before the per-call ones; setHeader replaces the
     * whole map.
     */
    private Map<String, String> mHeader;
    /**
     * Holds calls from stts and nlu that have not answered yet; copy-on-write so OrderCall
     * callbacks on network threads can remove entries while cancelNet iterates.
     */
    private List<Call> mCallList = new CopyOnWriteArrayList<>();

    /**
     * In seconds, used alike for the connect, read and write timeouts.
     */
    private static final long TIMEOUT_W = 10L;

    /**
     * Describes the OkHttpClient.Builder.build call site in init; it is created once during class
     * initialization and used there to make the join point handed to the advice.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("HttpTask.java", HttpTask.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "build", "okhttp3.OkHttpClient$Builder", "", "", "", "okhttp3.OkHttpClient"), 82);
    }

    /**
     * init touches only mClient, so running it before mHeader is set does not matter; mHeader must
     * exist before setHeader or any request method runs.
     */
    public HttpTask() {
        init();
        mHeader = new HashMap<>();
    }

    private void init() {
        try {
            // Connection failures are not retried, each of the three timeouts is 10 seconds, the
            // SSL socket factory comes from RxUtils, and each HttpTask gets its own new
            // ConnectionPool.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().retryOnConnectionFailure(false)
                    .connectTimeout(TIMEOUT_W, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_W, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_W, TimeUnit.SECONDS)
                    .sslSocketFactory(RxUtils.createSSLSocketFactory())
                    .connectionPool(new ConnectionPool())
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            // Delegates to the platform default verifier, so host names are
                            // checked the same way HttpsURLConnection checks them.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                        }
                    });
            // build() 经由织入的环绕通知执行
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, clientBuilder);
            OkHttpAspect advice = OkHttpAspect.aspectOf();
            // Order matters: build_aroundBody0 reads index 0 as the HttpTask, 1 as the builder and
            // 2 as the join point.
            Object[] state = {this, clientBuilder, joinPoint};
            // The client is whatever aroundBuild returns; the builder's own build runs when the
            // advice proceeds into the closure.
            mClient = (OkHttpClient) advice.aroundBuild(new HttpTask$AjcClosure1(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable undeclared$) {
            // Any Throwable, checked or not, leaves the constructor unwrapped through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Target of HttpTask$AjcClosure1.run. It performs the plain build, and task and joinPoint are
     * passed in but not used.
     */
    static final OkHttpClient build_aroundBody0(HttpTask task, OkHttpClient.Builder clientBuilder, JoinPoint joinPoint) {
        return clientBuilder.build();
    }

    /**
     * Replaces rather than merges: earlier defaults are cleared before the new map is copied in,
     * so passing an empty map removes all defaults.
     */
    public void setHeader(Map<String, String> header) {
        mHeader.clear();
        mHeader.putAll(header);
    }

    /**
     * Sends data as a URL-encoded form. Entries with an empty or null key are dropped, and null
     * values go out as empty strings. The call is not added to mCallList, so cancelNet cannot stop
     * it.
     */
    public void postForm(String url, Map<String, String> header, Map<String, String> data, HttpListener<String> listener) {
        FormBody.Builder builder = new FormBody.Builder();
        if (data != null) {
            for (Map.Entry<String, String> d : data.entrySet()) {
                if (TextUtils.isEmpty(d.getKey())) {
                    continue;
                }
                builder.add(d.getKey(), d.getValue() == null ? "" : d.getValue());
            }
        }

        Request.Builder b = builder(header);
        Request request = b.url(url).post(builder.build()).build();

        final Call e = mClient.newCall(request);
        e.enqueue(new OrderCall(listener));
    }

    /**
     * Posts data as JSON and downloads the reply into file through FileCall; the call is not
     * recorded for cancelNet.
     */
    public void tts(String url, Map<String, String> header, Map<String, Object> data, File file, HttpListener<File> listener) {
        PaicLog.i(TAG, url + "\n" + StringUtils.toJson(data));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(data));

        Request.Builder b = builder(header);
        Request request = b.post(body).url(url).build();

        final Call c = mClient.newCall(request);

        // Parent folders are created before enqueueing so that FileCall can open its output stream
        // when the response arrives.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        c.enqueue(new FileCall(file, listener));
    }

    /**
     * Like nlu, this records the call so cancelNet can stop it and also returns the call to the
     * caller; OrderCall forwards any progress headers through onSttsProgress.
     */
    public Call stts(String url, Map<String, String> header, Map<String, Object> data, HttpListener<String> listener) {
        PaicLog.i(TAG, url + "\n" + StringUtils.toJson(data));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(data));

        Request.Builder b = builder(header);
        Request request = b.post(body).url(url).build();

        final Call e = mClient.newCall(request);
        mCallList.add(e);
        e.enqueue(new OrderCall(listener));
        return e;
    }

    /**
     * NLU 方法
     *
     * @param url
     * @param header
     * @param data
     * @param listener
     */
    public Call nlu(String url, Map<String, String> header, Map<String, Object> data, HttpListener<String> listener) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(data));

        Request.Builder b = builder(header);
        Request request = b.post(body).url(url).build();

        final Call e = mClient.newCall(request);
        mCallList.add(e);
        e.enqueue(new OrderCall(listener));
        return e;
    }

    /**
     * 取消已记录的网络请求
     */
    public void cancelNet() {
        // Null entries are skipped. A call leaves the list once it has answered, cancelled or not.
        for (Call e : mCallList) {
            if (e != null) {
                e.cancel();
            }
        }
    }

    /**
     * The result goes through AsrCall, which times the request from its own creation just before
     * enqueue; the call is not recorded for cancelNet.
     */
    public void asr(String url, Map<String, String> header, Map<String, Object> data, HttpListener<String> listener) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(data));

        Request.Builder b = builder(header);
        Request request = b.post(body).url(url).build();

        final Call c = mClient.newCall(request);
        c.enqueue(new AsrCall(listener));
    }

    /**
     * Default headers come first, then per-call ones. addHeader appends rather than replaces, so a
     * name present in both maps is sent twice. Null per-call values become empty strings, while
     * default values are added as they are.
     */
    private Request.Builder builder(Map<String, String> header) {
        Request.Builder builder = new Request.Builder();

        for (Map.Entry<String, String> temp : mHeader.entrySet()) {
            builder.addHeader(temp.getKey(), temp.getValue());
        }
        if (header != null) {
            for (Map.Entry<String, String> h : header.entrySet()) {
                builder.addHeader(h.getKey(), h.getValue() == null ? "" : h.getValue());
            }
        }
        return builder;
    }

    /**
     * Casts to an unchecked type variable so that any Throwable, checked ones too, is thrown as
     * is; the declared RuntimeException return only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Callback for postForm, stts and nlu: removes its call from mCallList on either outcome,
     * reports optional progress, then reports the body text.
     */
    private class OrderCall implements Callback {
        private HttpListener<String> mListener;
        long startTime;

        OrderCall(HttpListener<String> listener) {
            mListener = listener;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            mCallList.remove(call);
            if (mListener != null) {
                // Failures whose text contains closed are not reported at all; every other
                // IOException reaches the listener with code 0.
                if (!e.toString().contains("closed")) {
                    mListener.onFailure(0, e.getMessage(), e);
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            mCallList.remove(call);
            if (mListener != null) {
                Headers headers = response.headers();
                // Progress is reported only when both headers are present and numeric. For
                // TTS-ContentLength 2048 and percent 50, onSttsProgress(2048, 50) runs; a missing
                // header makes the parse throw, and the step is skipped.
                String byteStr = headers.get("TTS-ContentLength");
                String length = headers.get("percent");
                try {
                    long byteL = Long.parseLong(byteStr);
                    int l = Integer.parseInt(length);
                    mListener.onSttsProgress(byteL, l);
                } catch (Exception e) {
                    // 没有进度头或格式不对时忽略
                }
                String result;
                try {
                    // With no body the listener hears nothing, neither success nor failure.
                    if (response.body() == null) {
                        return;
                    }
                    result = response.body().string();
                    // isSuccessful covers codes 200 to 299; any other code hands the body text to
                    // onFailure along with the HTTP code.
                    if (response.isSuccessful()) {
                        mListener.onSuccess(result);
                    } else {
                        mListener.onFailure(response.code(), result, null);
                    }

                } catch (IOException e) {
                    if (mListener != null) {
                        // Code 1 marks a failure while reading the body.
                        mListener.onFailure(1, e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * Callback for tts: writes a non-JSON 200 response into mFile and reports either the file or
     * an error code.
     */
    private class FileCall implements Callback {
        private HttpListener<File> mListener;
        private File mFile;

        FileCall(File file, HttpListener<File> listener) {
            mFile = file;
            mListener = listener;
        }

        /**
         * A transport failure reports code 0; unlike the error path in onResponse, this does not
         * delete mFile.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            if (mListener != null) {
                mListener.onFailure(0, e.getMessage(), e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            // error stays 0 only after a full write. 2 means the copy threw, 3 means there was no
            // body, and any other value is the HTTP status.
            int error = 0;
            Exception exception = null;
            String msg = "";
            String type = response.header("Content-Type");
            if (type == null) {
                type = "";
            }
            // A 200 with a JSON content type counts as an error reply: for Content-Type
            // application/json; charset=utf-8, error becomes 200 and msg holds the JSON text. A
            // missing Content-Type counts as non-JSON.
            if (response.code() == 200 && !type.toLowerCase().contains("json")) {
                ResponseBody body = response.body();
                if (body != null) {
                    InputStream is = body.byteStream();
                    byte[] buf = new byte[2048];
                    int len;
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(mFile);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    } catch (Exception e) {
                        PaicLog.e(TAG, e.getMessage(), e);
                        error = 2;
                        msg = e.getMessage();
                        exception = e;
                    } finally {
                        // Both streams are closed, after a failure too. Errors while closing are
                        // only logged, and a finished download still counts as success.
                        try {
                            is.close();
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }
                        } catch (Exception e) {
                            PaicLog.e(TAG, e.getMessage(), e);
                        }
                    }
                } else {
                    // A 200 without a body fails with code 3 and an empty message.
                    error = 3;
                }
            } else {
                // The body text becomes the failure message, or the response's own string when
                // there is no body; a read error leaves msg empty.
                error = response.code();
                ResponseBody body = null;
                try {
                    body = response.body();
                    if (body != null) {
                        msg = body.string();
                    } else {
                        msg = response.toString();
                    }
                } catch (IOException e) {
                }
            }

            if (mListener != null) {
                if (error == 0) {
                    mListener.onSuccess(mFile);
                } else {
                    // Only when a listener is set, a failure deletes mFile, a partial download
                    // included, and logs whether the delete worked.
                    if (mFile != null) {
                        PaicLog.i(TAG, "delete " + mFile.getName() + " " + mFile.delete());
                    }
                    mListener.onFailure(error, msg, exception);
                }
            }
        }
    }

    /**
     * Callback for asr: on a 2xx reply it rewrites the JSON through AsrResultPojo with the elapsed
     * time added. It reports nothing when the body or the listener is null.
     */
    private class AsrCall implements Callback {
        private HttpListener<String> mListener;
        long startTime;

        AsrCall(HttpListener<String> listener) {
            mListener = listener;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (mListener != null) {
                mListener.onFailure(0, e.getMessage(), e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            String result;
            ResponseBody responseBody = response.body();
            if (responseBody != null && mListener != null) {
                try {
                    result = responseBody.string();
                    if (response.isSuccessful()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        AsrResultPojo asrResultPojo = gson.fromJson(result, AsrResultPojo.class);
                        // A reply without data gets an empty DataBean so that the timing can still
                        // be stored.
                        if (asrResultPojo.getData() == null) {
                            asrResultPojo.setData(new AsrResultPojo.DataBean());
                        }

                        // Milliseconds from this AsrCall's creation to now: created at 1000 and
                        // answered at 1850 gives 850.
                        asrResultPojo.getData().setResultTime(System.currentTimeMillis() - startTime);
                        String rst = gson.toJson(asrResultPojo);
                        mListener.onSuccess(rst);
                    } else {
                        // Non-2xx replies pass on the raw body text, not rewritten JSON.
                        mListener.onFailure(response.code(), result, null);
                    }
                } catch (IOException | RuntimeException e) {
                    // An empty or non-JSON body is a failure too.
                    mListener.onFailure(1, e.getMessage(), e);
                }
            }
        }
    }
}
