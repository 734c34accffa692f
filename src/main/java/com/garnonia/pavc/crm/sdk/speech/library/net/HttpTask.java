package com.garnonia.pavc.crm.sdk.speech.library.net;

import android.text.TextUtils;

import com.garnonia.pavc.crm.sdk.speech.library.asr.config.AsrResultPojo;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.e;
import okhttp3.f;
import okhttp3.j;
import okhttp3.q;
import okhttp3.s;
import okhttp3.v;
import okhttp3.x;
import okhttp3.z;

import org.aspectj.a.b.b;
import org.aspectj.lang.a_2;

/**
 * Wraps one HTTP client with shared headers. Request methods return before any response arrives;
 * results reach the listener only through the callback classes below.
 */
public class HttpTask {
    private final String TAG = getClass().getSimpleName();

    private x mClient;
    private Map<String, String> mHeader;
    /**
     * Only calls from stts and nlu are added here, so cancelNet cannot reach postForm, tts or asr
     * requests.
     */
    private List<e> mCallList = new ArrayList<>();

    /**
     * In seconds. The same value is used for all three timeout settings in init.
     */
    private static final long TIMEOUT_W = 10L;

    private static a_2.a_3 ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        b factory = new b("HttpTask.java", HttpTask.class);
        ajc$tjp_0 = factory.a("method-call",
                factory.c("1", "build", "okhttp3.OkHttpClient$Builder", "", "", "", "okhttp3.OkHttpClient"), 82);
    }

    public HttpTask() {
        init();
        mHeader = new HashMap<>();
    }

    private void init() {
        try {
            x.a_2 clientBuilder = new x.a_2().fm(false)
                    .m(TIMEOUT_W, TimeUnit.SECONDS)
                    .n(TIMEOUT_W, TimeUnit.SECONDS)
                    .o(TIMEOUT_W, TimeUnit.SECONDS)
                    .a(RxUtils.createSSLSocketFactory())
                    .b(new j())
                    .b(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            // Hostname checks are delegated to the platform's default verifier.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                        }
                    });
            // build() 经由织入的环绕通知执行
            a_2 joinPoint = b.a(ajc$tjp_0, this, clientBuilder);
            com.garneren.lib.asm.c.a.b advice = com.garneren.lib.asm.c.a.b.Zr();
            // The order must stay this, builder, join point: HttpTask$AjcClosure1.run reads these
            // indices.
            Object[] state = {this, clientBuilder, joinPoint};
            mClient = (x) advice.a(new HttpTask$AjcClosure1(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Advice proceeds into this method, which builds the client from the prepared builder. task
     * and joinPoint are not used here.
     */
    static final x build_aroundBody0(HttpTask task, x.a_2 clientBuilder, a_2 joinPoint) {
        return clientBuilder.aNZ();
    }

    /**
     * Replaces the shared headers rather than merging them. A null map throws from putAll.
     */
    public void setHeader(Map<String, String> header) {
        mHeader.clear();
        mHeader.putAll(header);
    }

    /**
     * Form entries with a null or empty key are skipped, and a null value is sent as an empty
     * string. A null data map sends an empty form.
     */
    public void postForm(String url, Map<String, String> header, Map<String, String> data, HttpListener<String> listener) {
        q.a_2 builder = new q.a_2();
        if (data != null) {
            for (Map.Entry<String, String> d : data.entrySet()) {
                if (TextUtils.isEmpty(d.getKey())) {
                    continue;
                }
                builder.bN(d.getKey(), d.getValue() == null ? "" : d.getValue());
            }
        }

        z.a_2 b = builder(header);
        z request = b.rc(url).a(builder.aNq()).aOm();

        final e e = mClient.f(request);
        e.a(new OrderCall(listener));
    }

    public void tts(String url, Map<String, String> header, Map<String, Object> data, File file, HttpListener<File> listener) {
        // The whole JSON body is logged together with the URL.
        PaicLog.i(TAG, url + "\n" + StringUtils.toJson(data));
        aa body = aa.create(v.qY("application/json"), StringUtils.toJson(data));

        z.a_2 b = builder(header);
        z request = b.a(body).rc(url).aOm();

        final e c = mClient.f(request);

        // The directory must exist before FileCall opens its output stream. file needs a parent
        // path, or getParentFile() returns null here.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        c.a(new FileCall(file, listener));
    }

    /**
     * Returns the call so the caller can cancel it directly. It is also recorded for cancelNet.
     */
    public e stts(String url, Map<String, String> header, Map<String, Object> data, HttpListener<String> listener) {
        PaicLog.i(TAG, url + "\n" + StringUtils.toJson(data));
        aa body = aa.create(v.qY("application/json"), StringUtils.toJson(data));

        z.a_2 b = builder(header);
        z request = b.a(body).rc(url).aOm();

        final e e = mClient.f(request);
        mCallList.add(e);
        e.a(new OrderCall(listener));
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
    public e nlu(String url, Map<String, String> header, Map<String, Object> data, HttpListener<String> listener) {
        aa body = aa.create(v.qY("application/json"), StringUtils.toJson(data));

        z.a_2 b = builder(header);
        z request = b.a(body).rc(url).aOm();

        final e e = mClient.f(request);
        mCallList.add(e);
        e.a(new OrderCall(listener));
        return e;
    }

    /**
     * 取消已记录的网络请求
     */
    public void cancelNet() {
        // Null entries are skipped. Cancelled calls stay in the list, so a later cancelNet cancels
        // them again.
        for (e e : mCallList) {
            if (e != null) {
                e.cancel();
            }
        }
    }

    /**
     * Not recorded for cancelNet. AsrCall rewrites the response to carry the elapsed time.
     */
    public void asr(String url, Map<String, String> header, Map<String, Object> data, HttpListener<String> listener) {
        aa body = aa.create(v.qY("application/json"), StringUtils.toJson(data));

        z.a_2 b = builder(header);
        z request = b.a(body).rc(url).aOm();

        final e c = mClient.f(request);
        c.a(new AsrCall(listener));
    }

    /**
     * Shared headers are added first, then the per-call ones. Only per-call null values become "",
     * while shared values are passed as stored.
     */
    private z.a_2 builder(Map<String, String> header) {
        z.a_2 builder = new z.a_2();

        for (Map.Entry<String, String> temp : mHeader.entrySet()) {
            builder.bW(temp.getKey(), temp.getValue());
        }
        if (header != null) {
            for (Map.Entry<String, String> h : header.entrySet()) {
                builder.bW(h.getKey(), h.getValue() == null ? "" : h.getValue());
            }
        }
        return builder;
    }

    /**
     * The unchecked cast lets a checked Throwable escape without wrapping. The RuntimeException
     * return type exists only so callers can write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Listener codes: 0 for a transport failure, 1 for a body read failure, otherwise the HTTP
     * status.
     */
    private static class OrderCall implements f {
        private HttpListener<String> mListener;
        long startTime;

        OrderCall(HttpListener<String> listener) {
            mListener = listener;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure(e call, IOException e) {
            if (mListener != null) {
                // Failures whose text contains "closed" are dropped. In that case the listener
                // gets neither success nor failure.
                if (!e.toString().contains("closed")) {
                    mListener.onFailure(0, e.getMessage(), e);
                }
            }
        }

        @Override
        public void onResponse(e call, ab response) {
            if (mListener != null) {
                s headers = response.aOg();
                String byteStr = headers.get("TTS-ContentLength");
                String length = headers.get("percent");
                // Both progress headers are optional. A missing one makes parsing throw, and
                // progress is skipped. Example: TTS-ContentLength "4096" and percent "50" report
                // (4096, 50).
                try {
                    long byteL = Long.parseLong(byteStr);
                    int l = Integer.parseInt(length);
                    mListener.onSttsProgress(byteL, l);
                } catch (Exception e) {
                    // 没有进度头或格式不对时忽略
                }
                String result;
                try {
                    // With no body, the listener is not called at all.
                    if (response.aOp() == null) {
                        return;
                    }
                    result = response.aOp().string();
                    if (response.aOn()) {
                        mListener.onSuccess(result);
                    } else {
                        mListener.onFailure(response.code(), result, null);
                    }

                } catch (IOException e) {
                    if (mListener != null) {
                        mListener.onFailure(1, e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * Codes: 0 transport, 2 write failure, 3 missing body, otherwise the HTTP status. Any nonzero
     * code deletes mFile before onFailure.
     */
    private class FileCall implements f {
        private HttpListener<File> mListener;
        private File mFile;

        FileCall(File file, HttpListener<File> listener) {
            mFile = file;
            mListener = listener;
        }

        @Override
        public void onFailure(e call, IOException e) {
            if (mListener != null) {
                mListener.onFailure(0, e.getMessage(), e);
            }
        }

        @Override
        public void onResponse(e call, ab response) {
            int error = 0;
            Exception exception = null;
            String msg = "";
            String type = response.ra("Content-Type");
            if (type == null) {
                type = "";
            }
            // Only a 200 whose Content-Type lacks "json" is saved. A JSON body is treated as an
            // error payload, and its status (even 200) is reported.
            if (response.code() == 200 && !type.toLowerCase().contains("json")) {
                ac body = response.aOp();
                if (body != null) {
                    InputStream is = body.byteStream();
                    byte[] buf = new byte[2048];
                    int len;
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(mFile);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        // Errors while closing are only logged, and the download still counts as
                        // success.
                        try {
                            is.close();
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            PaicLog.e(TAG, e.getMessage(), e);
                        }
                    } catch (Exception e) {
                        PaicLog.e(TAG, e.getMessage(), e);
                        error = 2;
                        msg = e.getMessage();
                        exception = e;
                    }
                } else {
                    error = 3;
                }
            } else {
                error = response.code();
                ac body = null;
                try {
                    body = response.aOp();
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
                    // Removes partly written data, so a failed request leaves no file behind.
                    if (mFile != null) {
                        PaicLog.i(TAG, "delete " + mFile.getName() + " " + mFile.delete());
                    }
                    mListener.onFailure(error, msg, exception);
                }
            }
        }
    }

    /**
     * startTime is taken just before the request is enqueued. resultTime therefore covers queueing
     * plus the round trip.
     */
    private class AsrCall implements f {
        private HttpListener<String> mListener;
        long startTime;

        AsrCall(HttpListener<String> listener) {
            mListener = listener;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure(e call, IOException e) {
            if (mListener != null) {
                mListener.onFailure(0, e.getMessage(), e);
            }
        }

        @Override
        public void onResponse(e call, ab response) {
            String result;
            ac responseBody = response.aOp();
            // With no body or no listener, nothing is reported.
            if (responseBody != null && mListener != null) {
                try {
                    result = responseBody.string();
                    if (response.aOn()) {
                        com.google.gson.e gson = new com.google.gson.e();
                        AsrResultPojo asrResultPojo = gson.fromJson(result, AsrResultPojo.class);
                        // Guarantees resultTime has a place to go, even when the server sent no
                        // data.
                        if (asrResultPojo.getData() == null) {
                            asrResultPojo.setData(new AsrResultPojo.DataBean());
                        }

                        asrResultPojo.getData().setResultTime(System.currentTimeMillis() - startTime);
                        String rst = gson.toJson(asrResultPojo);
                        mListener.onSuccess(rst);
                    } else {
                        mListener.onFailure(response.code(), result, null);
                    }
                } catch (IOException e) {
                    mListener.onFailure(1, e.getMessage(), e);
                }
            }
        }
    }
}
