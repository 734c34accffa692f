/*
 * Stand-in for the speech vendor's ASR engine, which is not served: an adapter over the device's
 * android.speech.SpeechRecognizer that reports through IEngineCallback as the vendor engine does
 * (result data is JSON {"text": ...}; the input level comes as onValue("decibel", 40..80)).
 * Must be used on the main thread.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class AsrEngine {

    public enum ASREngineType {
        SDK, CLOUD
    }

    private static int sessions;

    private final AudioType audioType;
    private final IEngineCallback callback;
    private SpeechRecognizer recognizer;
    private String sessionId;
    private boolean decibel;

    private AsrEngine(AudioType audioType, IEngineCallback callback) {
        this.audioType = audioType;
        this.callback = callback;
    }

    public static AsrEngine createEngine(ASREngineType type, Object config, AudioType audioType,
                                         IEngineCallback callback) {
        return new AsrEngine(audioType, callback);
    }

    /** Starts one recognition session with the given settings. */
    public void begin(EngineParams params) {
        Context context = application();
        if (context == null) {
            callback.onError(null, SpeechRecognizer.ERROR_CLIENT, "no context");
            return;
        }
        cancel();
        sessionId = "ASR_" + System.currentTimeMillis() + "_" + (++sessions);
        decibel = params != null && params.isOpenDecibel();
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        final String session = sessionId;
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
            }

            @Override
            public void onBeginningOfSpeech() {
                callback.onBeginOfSpeech(session);
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                if (decibel) {
                    callback.onValue("decibel", Math.round(40 + rmsdB * 4));
                }
            }

            @Override
            public void onBufferReceived(byte[] bytes) {
            }

            @Override
            public void onEndOfSpeech() {
                callback.onEndOfSpeech(session, null, null);
            }

            @Override
            public void onError(int error) {
                callback.onError(session, error, "recognizer error " + error);
            }

            @Override
            public void onResults(Bundle bundle) {
                callback.onResult(session, json(bundle), true);
            }

            @Override
            public void onPartialResults(Bundle bundle) {
                callback.onResult(session, json(bundle), false);
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        if (params != null && params.getVadEndTime() > 0) {
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,
                    params.getVadEndTime() * 1000L);
        }
        recognizer.startListening(intent);
    }

    public void cancel() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
    }

    public void release() {
        cancel();
    }

    private static String json(Bundle bundle) {
        String text = "";
        ArrayList<String> list = bundle == null ? null
                : bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            text = list.get(0);
        }
        try {
            return new JSONObject().put("text", text).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @SuppressLint("PrivateApi")
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
