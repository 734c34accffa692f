/*
 * Sends user text to a remote NLU endpoint and returns the raw JSON reply through
 * UnderStanderCallBack. begin reads an access token cached by SpfUtil under sp_nlu_token. If none
 * is stored, getNluToken first fetches one with client credentials and stores it; then
 * getNluResult posts the text as a form with the token in the query string. A reply with ret 13012
 * or 13002 clears the cached token and runs begin again, which fetches a new token. Each request
 * uses a fresh HttpTask and a base URL from the smt.server system property or a built-in default.
 */
package com.garnonia.pavc.crm.sdk.speech.library.nlu;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaUnderStander {
    /**
     * volatile so that a thread skipping the lock in getInstance sees a fully built instance.
     */
    private static volatile PaUnderStander INSTANCE;
    private String TAG = "NLU_PaUnderStander";
    private interface NluTokenCallBack{
        void onSuccess();
        void onFail(String code, String msg);
    }
    public interface UnderStanderCallBack{
        void onSuccess(String result);
        void onFail(String code, String msg);
    }

    public static PaUnderStander getInstance() {
        if (INSTANCE == null) {
            // The lock is the PaicTokenHttp class object, so it is shared with any other code that
            // synchronizes on that class.
            synchronized (PaicTokenHttp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PaUnderStander();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * SpfUtil key of the cached access token; the retry path in getNluResult clears the same key
     * by its literal.
     */
    final private String sp_nlu_token = "sp_nlu_token";

    /**
     * Requests a token with client credentials through HttpTask.nlu. The token lands under
     * sp_nlu_token, where begin and getNluResult read it; callBack may be null.
     */
    private void getNluToken(final NluTokenCallBack callBack) {
        HttpTask httpTask = new HttpTask();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        Status status = PaicTokenHttp.getInstance().getStatus();
        // Every Status value takes the default branch, so the status read has no effect on the
        // request.
        switch (status) {
            default:
                String url = System.getProperty("smt.server", "https://api.speech-vendor.example/") + "oauth/oauth2/access_token";
                httpTask.nlu(url, headers, params, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws when ret or msg is missing, which ends in onFail
                            // with code 1.
                            String ret = jsonObject.getString("ret");
                            String msg = jsonObject.getString("msg");

                            // Only ret "0" stores the token and calls onSuccess; other ret values,
                            // a JSON error and a transport failure go to onFail.
                            if ("0".equals(ret)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String target = data.getString("access_token");
                                // Only a mask is logged, not the token.
                                PaicLog.e(TAG, "token*****");
                                SpfUtil.setString(sp_nlu_token, target);
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFail(ret, msg);
                                }
                            }
                        } catch (JSONException e) {
                            PaicLog.e(TAG, e.toString());
                            if (callBack != null) {
                                callBack.onFail("1", e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable throwable) {
                        if (callBack != null) {
                            // Transport and HTTP failures keep their numeric code as a string, so
                            // 401 becomes "401"; a failure whose text contains closed never
                            // reaches this listener.
                            callBack.onFail("" + code, msg);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Unlike the modelId form, this has no empty-content check; it passes an empty modelId, so
     * getNluResult uses its default business code.
     */
    public void begin(final String content, final UnderStanderCallBack callBack) {
        String token = SpfUtil.getString(sp_nlu_token, "");
        if (TextUtils.isEmpty(token)) {
            getNluToken(new NluTokenCallBack() {
                @Override
                public void onSuccess() {
                    getNluResult(content, callBack,"");
                }

                @Override
                public void onFail(String code, String msg) {
                    if (callBack != null) {
                        callBack.onFail(code, msg);
                    }
                }
            });
        } else {
            getNluResult(content, callBack,"");
        }
    }
    /**
     * Empty or null content fails at once with code -1, and no request is sent.
     */
    public void begin(final String content,final String modelId ,final UnderStanderCallBack callBack) {
        if (TextUtils.isEmpty(content)) {
            if (callBack != null) {
                callBack.onFail("-1", "内容为空");
            }
            return;
        }
        String token = SpfUtil.getString(sp_nlu_token, "");
        if (TextUtils.isEmpty(token)) {
            getNluToken(new NluTokenCallBack() {
                @Override
                public void onSuccess() {
                    getNluResult(content, callBack,modelId);
                }

                @Override
                public void onFail(String code, String msg) {
                    if (callBack != null) {
                        callBack.onFail(code, msg);
                    }
                }
            });
        } else {
            getNluResult(content, callBack,modelId);
        }
    }


    /**
     * Builds a fresh session id, posts the form with the cached token, and sorts the reply by its
     * ret field.
     */
    private void getNluResult(final String content, final UnderStanderCallBack callBack, final String modelId) {
        HttpTask httpTask = new HttpTask();
        String url;
        // One id fills uniqueId, request_id and asrSessionID, so the three match within a request.
        final String sessionId = getSessionId();
        Map<String, String> headers = new HashMap<>();
        PaicLog.e("NluStart", sessionId);

        headers.put("Content-Type", "application/x-www-form-urlencoded");
        Map<String, String> params = new HashMap<>();
        params.put("uniqueId", sessionId);
        params.put("request_id", sessionId);
        final String nluToken = SpfUtil.getString(sp_nlu_token, "");
        params.put("asrSessionID", sessionId);
        // An empty modelId is replaced by the fixed code 071201.
        params.put("businessFunction", TextUtils.isEmpty(modelId)?"071201":modelId);
        params.put("userData", content);

        Status status = PaicTokenHttp.getInstance().getStatus();
        switch (status) {
            default:
                // The token travels in the query string, not in a header.
                url= System.getProperty("smt.server", "https://api.speech-vendor.example/") + "open/appsvr/it/tongyi/intentionRecgForSDK?access_token=" + nluToken;
                httpTask.postForm(url, headers, params, new HttpListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String ret="";
                            String msg;
                            try {
                                // A missing ret makes getString throw; the empty catch below
                                // swallows that and leaves ret empty.
                                ret = jsonObject.getString("ret");
                                msg = jsonObject.optString("msg");
                                // These two ret codes clear the cached token. The begin of the
                                // same form then fetches a new token and repeats the request.
                                if (ret.equals("13012")||ret.equals("13002")){
                                    // 清除缓存的 token 后重新请求
                                    SpfUtil.setString("sp_nlu_token","");
                                    // An empty modelId goes to the two-argument begin. With the
                                    // token now empty, either form fetches a new one before
                                    // sending again.
                                    if (TextUtils.isEmpty(modelId)) {
                                        begin(content,callBack);
                                    } else {
                                        begin(content,modelId,callBack);
                                    }
                                }else{
                                    if (callBack != null) {
                                        callBack.onFail(""+ret, msg);
                                    }
                                }

                            }catch (Exception e){

                            }
                            // onSuccess runs only when the reply has no ret field; any ret value,
                            // 0 included, ends in onFail or a retry instead.
                            if (callBack != null&&TextUtils.isEmpty(ret)) {
                                callBack.onSuccess(s);
                            }
                        } catch (JSONException e) {
                            PaicLog.e("NULTOKEN_ERROR", e.toString());
                            if (callBack != null) {
                                callBack.onFail("1", e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable throwable) {
                        if (callBack != null) {
                            callBack.onFail(""+code, msg);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Worked example: a 13-digit millisecond time loses its first 5 digits, leaving 8. With the
     * 4-character NLU_ prefix that makes 12 characters, so at most 17 characters of the cleaned
     * device id survive the cut to 29.
     */
    private String getSessionId() {

        String deviceId = getAndroidId();
        String replaceAll = "";
        if (!TextUtils.isEmpty(deviceId)) {
            // Only ASCII letters and digits of the device id are kept.
            replaceAll = deviceId.replaceAll("[^0-9a-zA-Z]", "");
        }
        String currentTime = System.currentTimeMillis() + "";
        String sessionId = "NLU_" + currentTime.substring(5) + replaceAll;
        if (sessionId.length() > 29) {
            sessionId = sessionId.substring(0, 29);
        }

        return sessionId;
    }
    /**
     * Falls back to the current time in milliseconds when there is no Context or ANDROID_ID is
     * empty, so the session id still gets a suffix.
     */
    private String getAndroidId() {
        Context context = PaicTokenHttp.getInstance().getContext();
        if (context == null) {
            return System.currentTimeMillis() + "";
        }
        String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(ANDROID_ID)) {
            ANDROID_ID = System.currentTimeMillis() + "";
        }
        return ANDROID_ID;
    }
}
