/*
 * Streams synthesized speech to a listener at playback pace. transform marks a new utterance id as
 * current, then gets PCM either from a cache file on a fresh thread or from the server through
 * HttpTask, whose success callback decodes and caches it. Both paths end in play, which meters
 * chunk delivery against an estimated playback clock. The shared lock guards current, paused and
 * delivered, so pause, resume, stop and release called from other threads take effect between
 * chunks. A newer transform supersedes an older one because every step checks its id against
 * current.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.util.Base64;

import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpListener;
import com.garnonia.pavc.crm.sdk.speech.library.net.HttpTask;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Streaming synthesis. transform sends the text with its settings to the speech server's synthesis
 * endpoint through HttpTask (or takes the same request's audio from the cache directory) and hands
 * the 16 kHz 16 bit PCM to the listener in buffers of minBufferSize bytes, never more than
 * bufferSize bytes ahead of playback time. An utterance speaks until its audio has played out;
 * pause holds it, resume goes on, stop drops it without completion.
 */
public class TtsEngine {

    /**
     * Only one engine type exists, and creatEngine does not look at it.
     */
    public enum EngineType {
        STTS
    }

    private static final String TAG = "TtsEngine";
    /**
     * 16000 samples per second times 2 bytes for 16-bit mono PCM.
     */
    private static final int BYTES_PER_SECOND = 32000;
    /**
     * Each idle tick advances the playback estimate by 32000 * 20 / 1000 = 640 bytes.
     */
    private static final int TICK_MS = 20;

    /**
     * Static counter appended to ids so two transforms in the same millisecond still get different
     * ids.
     */
    private static int utterances;

    private final PaicSyntheticListener listener;
    /**
     * Largest number of bytes delivered ahead of the estimated playback position before play
     * starts waiting.
     */
    private final int bufferSize;
    /**
     * Clamped to at least 2 so each chunk holds a whole 16-bit sample and offset always advances.
     */
    private final int chunkSize;
    private final HttpTask httpTask = new HttpTask();
    private final Object lock = new Object();
    private File cacheDir;
    /**
     * Id of the utterance allowed to run, or null when idle; volatile because isSpeaking reads it
     * without the lock.
     */
    private volatile String current;
    private boolean paused;
    /**
     * End offset of the last chunk handed to the listener, reported as progress by pause and
     * resume.
     */
    private int delivered;

    private TtsEngine(PaicSyntheticListener listener, int bufferSize, int chunkSize) {
        this.listener = listener;
        this.bufferSize = bufferSize;
        this.chunkSize = Math.max(chunkSize, 2);
    }

    public static TtsEngine creatEngine(EngineType type, PaicSyntheticListener listener, int bufferSize,
                                        int minBufferSize) {
        return new TtsEngine(listener, bufferSize, minBufferSize);
    }

    /** Directory keeping the audio of each request made, reused for the same request; null keeps none. */
    public void setCache(File dir) {
        cacheDir = dir;
    }

    public boolean isSpeaking() {
        return current != null;
    }

    /** Starts speaking the text with the settings given (speakerId, speed); returns the utterance id. */
    public String transform(String text, Map<String, Object> settings) {
        final String id = "TTS_" + System.currentTimeMillis() + "_" + (++utterances);
        // Claiming current first means any older utterance still playing sees a different id and
        // quits at its next check.
        synchronized (lock) {
            current = id;
            paused = false;
            delivered = 0;
        }
        Map<String, Object> data = new HashMap<>();
        if (settings != null) {
            // Copying into a new map leaves the caller's settings untouched when text is added.
            data.putAll(settings);
        }
        data.put("text", text);
        // The cache key is the hex hash of the whole request JSON, so the same text with different
        // settings maps to a different file.
        final File cached = cacheDir == null ? null
                : new File(cacheDir, "tts_" + Integer.toHexString(StringUtils.toJson(data).hashCode()) + ".pcm");
        // On a cache hit, reading and playback run on their own thread so transform returns at
        // once.
        if (cached != null && cached.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        play(id, read(cached));
                    } catch (IOException e) {
                        fail(id, e.getMessage());
                    }
                }
            }, "tts-play").start();
            return id;
        }
        // The smt.server system property overrides the base URL; it must end with a slash because
        // tts/stts is appended directly.
        String url = System.getProperty("smt.server", "https://api.speech-vendor.example/") + "tts/stts";
        httpTask.stts(url, null, data, new HttpListener<String>() {
            @Override
            public void onSuccess(String result) {
                byte[] pcm;
                try {
                    JSONObject json = new JSONObject(result);
                    // Only ret "0" counts as success; anything else ends the utterance through
                    // fail with the server's msg.
                    if (!"0".equals(json.optString("ret"))) {
                        fail(id, json.optString("msg"));
                        return;
                    }
                    pcm = Base64.decode(json.getJSONObject("data").getString("audio"), Base64.DEFAULT);
                } catch (JSONException e) {
                    fail(id, e.getMessage());
                    return;
                }
                // Saved before playing, so the file is written even if the utterance is stopped
                // midway; save does nothing when caching is off.
                save(cached, pcm);
                play(id, pcm);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                fail(id, code + " " + msg);
            }
        });
        return id;
    }

    /** Hands the audio over as it plays, then reports completion, unless stopped on the way. */
    private void play(String id, byte[] pcm) {
        // Superseded or stopped before the audio arrived: nothing is reported, not even
        // onSpeakBegin.
        if (!id.equals(current)) {
            return;
        }
        listener.onSpeakBegin(id);
        int offset = 0;
        // Estimated bytes already played, advanced only by the sleeps below.
        long played = 0;
        try {
            // Runs until every byte is delivered and the estimate has caught up, so completion
            // fires about when the audio would finish playing.
            while (offset < pcm.length || played < pcm.length) {
                synchronized (lock) {
                    // A paused utterance blocks here; stop and release also notify, so a stopped
                    // utterance wakes up and returns.
                    while (paused && id.equals(current)) {
                        lock.wait();
                    }
                    if (!id.equals(current)) {
                        return;
                    }
                }
                // Example with bufferSize 6400 and chunkSize 640: ten chunks go out at once, then
                // one chunk follows each 20 ms tick as played catches up.
                if (offset < pcm.length && offset - played < bufferSize) {
                    int end = Math.min(pcm.length, offset + chunkSize);
                    listener.onBufferProgress(id, Arrays.copyOfRange(pcm, offset, end));
                    offset = end;
                    synchronized (lock) {
                        delivered = end;
                    }
                } else {
                    Thread.sleep(TICK_MS);
                    played += BYTES_PER_SECOND * TICK_MS / 1000;
                }
            }
        } catch (InterruptedException e) {
            // Interruption ends the loop without a completion or an error callback.
            return;
        }
        // Checked again under the lock so a stop that arrives after the last chunk still
        // suppresses completion.
        synchronized (lock) {
            if (!id.equals(current)) {
                return;
            }
            current = null;
        }
        listener.onBufferCompleted(id, pcm.length);
    }

    /**
     * Reports the error only for the current utterance and clears it; errors for superseded ids
     * are dropped.
     */
    private void fail(String id, String msg) {
        synchronized (lock) {
            if (!id.equals(current)) {
                return;
            }
            current = null;
        }
        listener.onError(id, msg);
    }

    public void pause(String id) {
        int progress;
        synchronized (lock) {
            // A null, stale or already paused id is ignored, so repeated pauses are reported once.
            if (id == null || !id.equals(current) || paused) {
                return;
            }
            paused = true;
            // Read inside the lock so the reported value matches the moment of pausing.
            progress = delivered;
        }
        // The listener is called after the lock is released, so a slow callback does not hold up
        // play, which takes the lock between chunks.
        listener.onSpeakPaused(id, progress);
    }

    public void resume(String id) {
        int progress;
        synchronized (lock) {
            if (id == null || !id.equals(current) || !paused) {
                return;
            }
            paused = false;
            progress = delivered;
            // Wakes play where it waits in its pause loop.
            lock.notifyAll();
        }
        listener.onSpeakResumed(id, progress);
    }

    public void stop(String id) {
        synchronized (lock) {
            // Clearing current makes play return at its next check without onBufferCompleted; a
            // stale or null id changes nothing.
            if (id != null && id.equals(current)) {
                current = null;
                paused = false;
                lock.notifyAll();
            }
        }
    }

    /**
     * Same effect as stop, but for whatever utterance is current, regardless of id.
     */
    public void release() {
        synchronized (lock) {
            current = null;
            paused = false;
            lock.notifyAll();
        }
    }

    private static void save(File file, byte[] pcm) {
        if (file == null) {
            return;
        }
        // Write failures are only logged and do not affect playback.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pcm);
        } catch (IOException e) {
            PaicLog.e(TAG, e.getMessage(), e);
        }
    }

    private static byte[] read(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            // Loops because read may return fewer bytes than asked; it stops at end of stream or
            // when the buffer is full.
            for (int r; n < data.length && (r = in.read(data, n, data.length - n)) > 0; ) {
                n += r;
            }
            // Trims the array if fewer bytes were read than length() promised.
            return n == data.length ? data : Arrays.copyOf(data, n);
        }
    }
}
