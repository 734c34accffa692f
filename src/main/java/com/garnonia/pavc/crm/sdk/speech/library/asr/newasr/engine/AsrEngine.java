/*
 * Session state lives in two volatile flags shared by the caller, the recording thread and the
 * network callback: begin sets recording on the caller's thread, and cancel, release or the loop
 * itself clear it, while released silences the later result and error callbacks. Audio is gathered
 * into memory in frames of about 100 ms, each frame's level decides speech or silence, and the
 * whole buffer is sent once as Base64 after recording stops. A failed recorder start or read
 * reports ERROR_RECORDER; an unreadable server reply reports ERROR_RESULT.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Base64;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Recognition engine. begin records mono PCM through AudioRecord until cancel, until vadEndTime
 * seconds of silence follow speech, until no speech comes within vadStartTime seconds, or for a
 * minute at most; the audio then goes to the speech server's recognition endpoint through
 * HttpTask, and its data ({"text": ...}) comes back as the final result. cancel ends the recording
 * but still recognises what was heard; release drops the session without further callbacks.
 * Callbacks come on the recording thread and on the network thread.
 */
public class AsrEngine {

    public enum ASREngineType {
        SDK
    }

    public static final int ERROR_RECORDER = 20001;
    public static final int ERROR_RESULT = 20002;
    /** A 100 ms frame at or above this level counts as speech. */
    private static final int SPEECH_DECIBEL = 50;
    private static final int MAX_SECONDS = 60;

    /**
     * Counter that keeps session ids distinct within one process even in the same millisecond.
     */
    private static int sessions;

    private final AudioType audioType;
    private final IEngineCallback callback;
    private volatile boolean recording;
    private volatile boolean released;

    private AsrEngine(AudioType audioType, IEngineCallback callback) {
        this.audioType = audioType;
        this.callback = callback;
    }

    public static AsrEngine createEngine(ASREngineType type, Object config, AudioType audioType,
                                         IEngineCallback callback) {
        return new AsrEngine(audioType, callback);
    }

    /** Starts one recognition session with the given settings. */
    public void begin(final EngineParams params) {
        // A second begin while a session records, or any begin after release, is ignored.
        if (released || recording) {
            return;
        }
        final String session = "ASR_" + System.currentTimeMillis() + "_" + (++sessions);
        // Bytes per 100 ms of mono audio, e.g. 16000 Hz at 16 bits: 16000 * 16 / 8 / 10 = 3200;
        // the buffer holds at least two such frames.
        int frame = audioType.sampleRate * audioType.bits / 8 / 10;
        int min = AudioRecord.getMinBufferSize(audioType.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, audioType.sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, frame * 2));
        // If the microphone cannot be opened, no thread starts and recording stays false, so begin
        // can be tried again.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            callback.onError(session, ERROR_RECORDER, "recorder not available");
            return;
        }
        // Set on this thread before the new thread starts, so a begin that follows at once already
        // sees it.
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(record, session, params);
            }
        }, "asr-record").start();
    }

    private void record(AudioRecord record, String session, EngineParams params) {
        int perSecond = audioType.sampleRate * audioType.bits / 8;
        byte[] frame = new byte[perSecond / 10];
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        boolean speech = false;
        long silent = 0;
        record.startRecording();
        callback.onBeginOfSpeech(session);
        // The cap is in bytes: at 32000 bytes per second, 60 seconds stop at 1,920,000 bytes.
        while (recording && audio.size() < MAX_SECONDS * perSecond) {
            int n = record.read(frame, 0, frame.length);
            // A negative read is an AudioRecord error code; the session ends without onEndOfSpeech
            // or recognition.
            if (n < 0) {
                recording = false;
                record.release();
                if (!released) {
                    callback.onError(session, ERROR_RECORDER, "record failed: " + n);
                }
                return;
            }
            audio.write(frame, 0, n);
            int decibel = decibel(frame, n);
            if (params.isOpenDecibel()) {
                callback.onValue("decibel", decibel);
            }
            if (decibel >= SPEECH_DECIBEL) {
                speech = true;
                silent = 0;
            } else {
                // Silence is counted in bytes and reset by any speech frame, so only unbroken
                // quiet ends the session.
                silent += n;
            }
            // Before any speech the start timeout applies, afterwards the end timeout; e.g.
            // vadEndTime 2 at 32000 bytes per second stops after 64000 silent bytes, 20 frames of
            // 3200. A value of 0 or less turns the check off.
            int vad = speech ? params.getVadEndTime() : params.getVadStartTime();
            if (vad > 0 && silent >= (long) vad * perSecond) {
                break;
            }
        }
        recording = false;
        record.stop();
        record.release();
        // After release the audio is dropped without callbacks or a network call.
        if (released) {
            return;
        }
        callback.onEndOfSpeech(session, null, null);
        recognize(session, audio.toByteArray(), params);
    }

    private void recognize(final String session, byte[] pcm, EngineParams params) {
        Map<String, Object> data = new HashMap<>();
        data.put("sessionId", session);
        data.put("sceneId", params.getSceneID());
        data.put("rate", audioType.sampleRate);
        data.put("audio", Base64.encodeToString(pcm, Base64.NO_WRAP));
        // The base comes from the system property smt.server, with a fixed default, and must end
        // in a slash for the path to join.
        String url = System.getProperty("smt.server", "https://api.speech-vendor.example/") + "asr/recognize";
        new HttpTask().asr(url, null, data, new HttpListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (released) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    String ret = json.optString("ret");
                    // Only ret "0" counts as success; a reply without a data object throws
                    // JSONException and is reported as ERROR_RESULT.
                    if ("0".equals(ret)) {
                        callback.onResult(session, json.getJSONObject("data").toString(), true);
                    } else {
                        callback.onError(session, code(ret), json.optString("msg"));
                    }
                } catch (JSONException e) {
                    callback.onError(session, ERROR_RESULT, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                if (!released) {
                    callback.onError(session, code, msg);
                }
            }
        });
    }

    /** Ends the recording; what was heard so far is still recognised. */
    public void cancel() {
        recording = false;
    }

    public void release() {
        released = true;
        recording = false;
    }

    /** Level of 16 bit little-endian samples: 20·log10(rms), 0 for silence. */
    private static int decibel(byte[] pcm, int length) {
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            // The low byte is masked to unsigned, the high byte keeps its sign, and the result is
            // narrowed to short; a trailing odd byte is skipped.
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = samples == 0 ? 0 : Math.sqrt(sum / samples);
        // Below rms 1 the level is 0; speech starts at an rms of about 316, since 20 * log10(316)
        // ≈ 50, while rms 100 gives 40.
        return rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms));
    }

    /**
     * A non-numeric ret falls back to ERROR_RESULT.
     */
    private static int code(String ret) {
        try {
            return Integer.parseInt(ret);
        } catch (NumberFormatException e) {
            return ERROR_RESULT;
        }
    }
}
