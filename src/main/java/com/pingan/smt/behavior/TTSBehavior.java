/*
 * Drives text-to-speech from web page requests, where the JSON message selects start, stop, pause
 * or resume. For start, it configures the voice and installs a listener, then initialises the
 * synthesizer and speaks the given text once initialisation succeeds. Listener callbacks relay
 * begin, pause, resume and completion to the page's onBegin, onPaused, onResumed and onCompleted
 * handlers through the activity's bridge web view. The activity is kept in a field taken from the
 * first call whose context is one.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.pavoice.TtsSpeaker;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.voice.InitCallback;
import com.garneren.lib.voice.SpeakListener;
import com.garneren.lib.voice.VoiceManager;

import java.io.Serializable;

public class TTSBehavior implements BehaviorHandler, Serializable {
    private PascWebviewActivity web;

    @Override
    public void handle(final Context context, String msg, JsCallback handler, final NativeResponse callback) {
        if (context instanceof PascWebviewActivity) {
            web = (PascWebviewActivity) context;
        }
        if (web == null) {
            return;
        }
        Gson gson = new Gson();
        final TtsParams params = gson.fromJson(msg, TtsParams.class);
        // Unlike an empty method, a message that parses to null gets no reply at all.
        if (params == null) {
            return;
        }
        String method = params.method;
        if (TextUtils.isEmpty(method)) {
            callback.code = 0;
            handler.onCallBack(gson.toJson(callback));
            return;
        }
        switch (method) {
            case "start":
                VoiceManager.getInstance().prepareSpeaking();
                // Config and listener are set before initialisation, so the speak call inside the
                // init callback uses them.
                setupSynthesis(params, callback);
                speak(context, new InitCallback() {
                    @Override
                    public void onResult(boolean success, Object tag) {
                        if (success) {
                            // A start without text still configures and initialises, but speaks
                            // nothing.
                            if (params.text != null) {
                                VoiceManager.getInstance().speak(params.text);
                            }
                        }
                    }
                }, false);
                break;
            case "stop":
                VoiceManager.getInstance().stopSpeaking();
                // falls through to pause
            case "pause":
                // Also reached by "stop", so stopping is followed by a pause call.
                VoiceManager.getInstance().pauseSpeaking();
                break;
            case "resume":
                VoiceManager.getInstance().resumeSpeaking();
                break;
            default:
                break;

        }
    }


    /**
     * Only initialises the synthesizer; speech happens in the InitCallback passed as speaker.
     */
    public void speak(Context context, InitCallback speaker, boolean isWake) {
        VoiceManager.getInstance().initSynthesizer(context, speaker, isWake);
    }

    /**
     * Builds a new config on each start and replaces the speak listener. The callback is the start
     * call's NativeResponse, reused to report completion.
     */
    void setupSynthesis(final TtsParams params, final NativeResponse callback) {
        TtsSpeaker ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.language = "YOUR_APP_ID";
        // speakerId and speed are overwritten only when given; otherwise TtsSpeaker's own
        // values stay.
        if (params.voiceNumber != null) {
            ttsSpeaker.speakerId = params.voiceNumber;
        }
        if (params.speed != null) {
            ttsSpeaker.speed = params.speed;
        }
        VoiceManager.getInstance().setSpeakConfig(ttsSpeaker);
        VoiceManager.getInstance().setSpeakListener(new SpeakListener() {
            @Override
            public void onSpeakBegin() {
                super.onSpeakBegin();
                web.mWebviewFragment.bridgeWebView.callHandler("onBegin", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String str) {

                    }
                });
            }

            @Override
            public void onSpeakPaused() {
                super.onSpeakPaused();
                web.mWebviewFragment.bridgeWebView.callHandler("onPaused", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String str) {

                    }
                });
            }

            @Override
            public void onSpeakResumed() {
                super.onSpeakResumed();
                web.mWebviewFragment.bridgeWebView.callHandler("onResumed", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String str) {

                    }
                });
            }

            @Override
            public void onSpeakProgress(int currentTextIndex, int startOffset, int endOffset) {
                super.onSpeakProgress(currentTextIndex, startOffset, endOffset);
            }

            @Override
            public void onSpeakCompleted(String msg) {
                super.onSpeakCompleted(msg);
                // The listener detaches itself on completion, so it receives no later events.
                VoiceManager.getInstance().setSpeakListener(null);
                // Only the exact message "success" yields code 0. Any other message, including
                // null, yields -1 with that message attached.
                if ("success".equals(msg)) {
                    callback.code = 0;
                } else {
                    callback.code = -1;
                    callback.message = msg;
                }
                web.mWebviewFragment.bridgeWebView.callHandler("onCompleted", new Gson().toJson(callback), new CallBackFunction() {
                    @Override
                    public void onCallBack(String str) {

                    }
                });
            }
        });
    }

    /**
     * JSON shape of speech requests; fields absent from the JSON stay null.
     */
    public static class TtsParams {
        /*
         * voiceNumber： 声音编号
         * speed: 语速
         * method: start, stop, pause, resume
         * text: 合成语音的文字内容*/
        @SerializedName("voiceNumber")
        public String voiceNumber;
        @SerializedName("speed")
        public String speed;
        @SerializedName("method")
        public String method;
        @SerializedName("text")
        public String text;

    }
}
