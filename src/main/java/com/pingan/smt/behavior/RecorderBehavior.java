/*
 * Bridges a web page's recorder requests to VoiceManager speech recognition, and reports events
 * back through the page's onStart, onStop and onError handlers. handle keeps the hosting
 * PascWebviewActivity from the first call whose context is one, then parses the JSON message's
 * method and dispatches on it. The lastMethod and cancelled fields persist across calls and steer
 * both later calls and listener callbacks. A "start" resets that state, installs a recognition
 * config and listener, asks for microphone permission and begins recording once the recognizer
 * initialises. Results arrive asynchronously on the listener, which forwards final text, end of
 * speech and errors to the page.
 */
package com.pingan.smt.behavior;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.lib.base.permission.PermissionUtil;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.log.LogUtil;
import com.garneren.lib.pavoice.SpeechRecognizer;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.voice.InitCallback;
import com.garneren.lib.voice.RecognizeListener;
import com.garneren.lib.voice.VoiceManager;
import com.pingan.smt.bean.RecorderResultBean;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

public class RecorderBehavior implements BehaviorHandler, Serializable {
    /**
     * Set from the first PascWebviewActivity context and kept for later calls; every page
     * notification goes through its bridge web view.
     */
    private PascWebviewActivity web;
    /**
     * The last method handled; the "stop" branch compares against it to decide between only
     * notifying the page and stopping the recorder.
     */
    private String lastMethod;
    private RecognizeListener speechListener;
    /**
     * Set by "cancel" so that the next onSpeechEnd sends no onStop; it is cleared by "start", by
     * "stop", or when that callback consumes it.
     */
    private boolean cancelled;

    @Override
    public void handle(final Context context, String msg, final JsCallback handler, final NativeResponse callback) {
        if (context instanceof PascWebviewActivity) {
            web = (PascWebviewActivity) context;
        }
        // Until some call has supplied an activity, calls are dropped without any reply.
        if (web == null) {
            return;
        }
        Gson gson = new Gson();
        final RecorderParams recorderParams = gson.fromJson(msg, RecorderParams.class);
        // Empty data parses to null and counts as an empty method.
        final String method = recorderParams == null ? null : recorderParams.method;
        // Seeds lastMethod from the first non-empty method only; for example, if the very first
        // call is "stop", lastMethod becomes "stop" and the stop branch below takes its equal
        // case.
        if (TextUtils.isEmpty(lastMethod) && !TextUtils.isEmpty(method)) {
            lastMethod = method;
        }
        // An empty method answers the JS callback at once with code 0 and changes nothing else.
        if (TextUtils.isEmpty(method)) {
            callback.code = 0;
            handler.onCallBack(gson.toJson(callback));
            return;
        }
        switch (method) {
            case "start":
                cancelled = false;
                lastMethod = method;
                // The recorder is prepared and the config and listener registered before the
                // permission request, so they are in place when recording starts.
                VoiceManager.getInstance().prepareRecording();
                registerSpeechListener(method, handler, callback);
                // Recording starts once the request grants the permission, whether it was already
                // held or granted now.
                PermissionUtil.request(web, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    startListening(context, new InitCallback() {
                                        @Override
                                        public void onResult(boolean success, Object tag) {
                                            if (success) {
                                                VoiceManager.getInstance().startRecording();
                                            }
                                        }
                                    }, false);
                                } else if (!aBoolean) {
                                    // On refusal, the page's onError handler receives code -1
                                    // together with the permission message.
                                    callback.code = -1;
                                    callback.message = "请开启权限";
                                    web.mWebviewFragment.bridgeWebView.callHandler("onError", gson.toJson(callback), new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String str) {

                                        }
                                    });
                                }
                            }
                        });
                break;
            case "stop":
                cancelled = false;
                // A repeated "stop" only sends the page an empty onStop. Otherwise the recorder is
                // stopped, and the listener's end or result callbacks report later.
                if (method.equals(lastMethod)) {
                    web.mWebviewFragment.bridgeWebView.callHandler("onStop", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String str) {

                        }
                    });
                } else {
                    VoiceManager.getInstance().stopRecording();
                }
                lastMethod = method;
                break;
            case "cancel":
                // Cancel stops recording and detaches the listener from both this object and
                // VoiceManager.
                cancelled = true;
                lastMethod = method;
                VoiceManager.getInstance().stopRecording();
                speechListener = null;
                VoiceManager.getInstance().setRecognizeListener(null);
                break;
            // These event names are accepted as methods and are only recorded in lastMethod.
            case "onError":
                lastMethod = method;
                break;
            case "onStop":
                lastMethod = method;
                break;
            case "onStart":
                lastMethod = method;
                break;
            default:
                break;

        }
    }


    /**
     * Only initialises the recognizer; the caller's InitCallback receives the outcome and starts
     * recording on success.
     */
    public void startListening(Context context, InitCallback speaker, boolean isWake) {
        VoiceManager.getInstance().initRecognizer(context, speaker, isWake);
    }

    /**
     * Builds a fresh recognizer config and listener on each start, replacing any earlier listener
     * held here and on VoiceManager. The callback captured here is the start call's
     * NativeResponse, reused for error reports.
     */
    void registerSpeechListener(final String method, final CallBackFunction handler, final NativeResponse callback) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        recognizer.vadSensitivity = "1";
        recognizer.silenceTimeout = "3";
        recognizer.partialResult = "YOUR_APP_ID";
        VoiceManager.getInstance().setRecognizeConfig(recognizer);
        speechListener = new RecognizeListener() {
            @Override
            public void onSpeechBegin() {
                super.onSpeechBegin();
                Log.e("RecorderBehavior", "speechBegin: ");
                // The page's onStart always receives JSON carrying an empty text.
                RecorderResultBean recorderResultBean = new RecorderResultBean();
                recorderResultBean.text = "";
                web.mWebviewFragment.bridgeWebView.callHandler("onStart", new Gson().toJson(recorderResultBean), new CallBackFunction() {
                    @Override
                    public void onCallBack(String str) {

                    }
                });
            }

            @Override
            public void onSpeechEnd(boolean isNetworkError) {
                super.onSpeechEnd(isNetworkError);
                LogUtil.i("RecorderBehavior", "speechEnd: " + isNetworkError);
                // When speech ends because of a network error, no onStop is sent from here.
                if (!isNetworkError) {
                    // Consumes the cancel flag once, so a cancelled session ends without telling
                    // the page.
                    if (cancelled) {
                        cancelled = false;
                        return;
                    }
                    RecorderResultBean recorderResultBean = new RecorderResultBean();
                    recorderResultBean.text = "";
                    web.mWebviewFragment.bridgeWebView.callHandler("onStop", new Gson().toJson(recorderResultBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String str) {

                        }
                    });
                }
            }

            @Override
            public void onSpeechResult(String text, boolean isFinalResult) {
                super.onSpeechResult(text, isFinalResult);
                LogUtil.i("RecorderBehavior", "speechResult: text" + text + " ,isFinalResult: " + isFinalResult);
                // Only final results reach the page, as onStop carrying the recognised text;
                // partial results are only logged.
                if (isFinalResult) {
                    RecorderResultBean recorderResultBean = new RecorderResultBean();
                    recorderResultBean.text = text;
                    web.mWebviewFragment.bridgeWebView.callHandler("onStop", new Gson().toJson(recorderResultBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String str) {

                        }
                    });
                }
            }

            @Override
            public void onSpeechError(String code, String msg) {
                LogUtil.e("RecorderBehavior", "speechError: code: " + code + "msg: " + msg);
                super.onSpeechError(code, msg);
                // An error detaches this listener before reporting. The page's onError then
                // receives code -1 and the engine's message.
                speechListener = null;
                VoiceManager.getInstance().setRecognizeListener(null);
                callback.code = -1;
                callback.message = msg;
                web.mWebviewFragment.bridgeWebView.callHandler("onError", new Gson().toJson(callback), new CallBackFunction() {
                    @Override
                    public void onCallBack(String str) {

                    }
                });
            }

            @Override
            public void onVolumeChanged(float volume) {
                LogUtil.i("RecorderBehavior", "speechVolumeChanged: " + volume);
                super.onVolumeChanged(volume);
            }
        };
        VoiceManager.getInstance().setRecognizeListener(speechListener);
    }

    /**
     * JSON shape of the page's request; only "method" is read.
     */
    public static class RecorderParams {
        @SerializedName("method")
        public String method;
    }
}
