/*
 * Runs speech synthesis on a TtsEngine behind the VoiceSynthesizer interface. init creates an
 * AudioManager and an engine that reports to synthesisListener. start sends one text with the
 * speakerId and speed settings, keeps the returned utterance id and starts playback. Audio arrives
 * through onBufferProgress, is written to the AudioManager and reported as growing byte ranges.
 * Completion and errors both end with onCompleted and reset the byte offset. pause, resume and
 * stop act on the id of the last start.
 */
package com.garneren.lib.pavoice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garnonia.pavc.crm.sdk.speech.library.tts.AudioManager;
import com.garnonia.pavc.crm.sdk.speech.library.tts.PaicSyntheticListener;
import com.garnonia.pavc.crm.sdk.speech.library.tts.TtsEngine;
import com.garneren.lib.voice.InitCallback;
import com.garneren.lib.voice.SynthesizerListener;
import com.garneren.lib.voice.VoiceSynthesizer;

import java.util.HashMap;
import java.util.Map;

public class TtsSpeaker implements VoiceSynthesizer {

    public String speakerTag;
    public String language = "";
    public String voiceName = "";
    public String encoding = "";
    /**
     * Read at each start, so a change applies to the next text; speed works the same way.
     */
    public String speakerId = "65600";
    public String speed = "0";
    public String pitch = "0";
    public String volume = "0";

    private TtsEngine ttsEngine;
    private AudioManager audioManager;
    private String utteranceId; //播放文本唯一标识
    private int bufferOffset = 0; //缓存数据偏移量
    private SynthesizerListener voiceListener;
    private boolean isDebug;
    private int pendingCount = 0;

    @Override
    public void init(Context context, final InitCallback callback, boolean isDebug) {
        // Releases any earlier engine before a new one is built.
        destroy();
        this.isDebug = isDebug;
        audioManager = new AudioManager(2);
        // The engine gets the AudioManager size and 0.008 of it, truncated to an int; for example,
        // a size of 32000 gives 256.
        ttsEngine = TtsEngine.creatEngine(TtsEngine.EngineType.STTS, synthesisListener,
                audioManager.getSize(),
                (int) (audioManager.getSize() * 0.008f));
        // The engine's cache goes to the app's external cache directory.
        ttsEngine.setCache(context.getExternalCacheDir());
        if (callback != null){
            callback.onResult(true, null);
        }
    }

    @Override
    public void setListener(SynthesizerListener l) {
        this.voiceListener = l;
    }

    @Override
    public void start(String text) {
        if (ttsEngine == null) {
            return;
        }
        // A start while the engine is still speaking is ignored; the new text is neither queued
        // nor allowed to cut in.
        if (ttsEngine.isSpeaking()) {
            return;
        }
        resetState();
        // The returned id marks this utterance. pause, resume and stop target it, and only buffers
        // carrying it are played. The voice and speed settings go with the text.
        Map<String, Object> settings = new HashMap<>();
        settings.put("speakerId", speakerId);
        settings.put("speed", speed);
        utteranceId = ttsEngine.transform(text, settings);
        // Playback starts right away, and audio is written into it as buffers arrive in
        // onBufferProgress.
        audioManager.play();
    }

    @Override
    public void pause() {
        if (ttsEngine != null) {
            ttsEngine.pause(utteranceId);
        }
    }

    @Override
    public void resume() {
        if (ttsEngine != null) {
            ttsEngine.resume(utteranceId);
        }
    }

    private void resetState() {
    }

    @Override
    public void stop() {
        if (ttsEngine != null) {
            ttsEngine.stop(utteranceId);
        }
    }


    /**
     * Callbacks from the engine; each one forwards to the SynthesizerListener only when a listener
     * is set.
     */
    private PaicSyntheticListener synthesisListener = new PaicSyntheticListener() {


        @Override
        public void onSpeakBegin(String id) {
            if (voiceListener != null){
                voiceListener.onSpeakBegin();
            }
        }

        @Override
        public void onSpeakPaused(String id, int progress) {
            if (voiceListener != null){
                voiceListener.onSpeakPaused();
            }
        }

        @Override
        public void onSpeakResumed(String id, int progress) {
            if (voiceListener != null){
                voiceListener.onSpeakResumed();
            }
        }

        @Override
        public void onBufferProgress(String id, byte[] bytes) {
            if (bytes != null) {
                // Buffers from an earlier utterance are neither reported, counted nor played.
                if (TextUtils.equals(id, utteranceId)) {
                    if (voiceListener != null){
                        // Reports this buffer's byte range within the utterance: a first 1024-byte
                        // buffer gives (0, 0, 1024), and a following 512-byte one gives (0, 1024,
                        // 1536).
                        voiceListener.onProgress(0, bufferOffset, bufferOffset + bytes.length);
                    }
                    bufferOffset += bytes.length;
                    audioManager.write(bytes, 0 , bytes.length);
                }
            }
        }

        @Override
        public void onBufferCompleted(String id, int length) {
            logDebug("onBufferCompleted--缓存音频文件保存路径--id=" + id + "---length=" + length);
            if (voiceListener != null){
                // The utterance was spoken to its end: the listener is told "success".
                voiceListener.onCompleted("success");
            }
            // The offset goes back to 0 here and on error, so the next utterance's ranges start at
            // 0.
            bufferOffset = 0;
        }

        @Override
        public void onError(String id, String message) {
            // An engine error ends the utterance: the listener is told the error message.
            Log.e(id + "****__tts error", message);
            if (voiceListener != null){
                voiceListener.onCompleted(message);
            }
            bufferOffset = 0;
        }

        @Override
        public void onCachedSoundFilePath(String utteranceId, String url) {

        }


    };

    @Override
    public void destroy() {
        // init calls this before building a new engine.
        if (ttsEngine != null){
            ttsEngine.release();
        }
    }

    private void logDebug(String msg) {
        // Written at error level, and only when init was called with isDebug true.
        if (isDebug) {
            Log.e("speakTag", msg);
        }
    }
}
