/*
 * Stand-in for the speech vendor's TTS engine, which is not served: an adapter over the device's
 * android.speech.tts.TextToSpeech. Each text is synthesized to a file in the cache directory; the
 * PCM data is then handed to the PaicSyntheticListener in buffers of the configured size
 * (onBufferProgress), followed by onBufferCompleted with the total length, as the vendor engine
 * streams it. pause/resume hold and release the stream; stop drops it.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TtsEngine {

    public enum EngineType {
        STTS, TTS
    }

    private static int utterances;

    private final PaicSyntheticListener listener;
    private final int bufferSize;
    private final Object lock = new Object();
    private final List<String[]> pending = new ArrayList<>();
    private TextToSpeech tts;
    private boolean ready;
    private File cacheDir;
    private volatile String current;
    private volatile boolean paused;
    private int delivered;

    private TtsEngine(PaicSyntheticListener listener, int bufferSize) {
        this.listener = listener;
        this.bufferSize = bufferSize > 0 ? bufferSize : 4096;
        Context context = application();
        if (context == null) {
            return;
        }
        cacheDir = context.getCacheDir();
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    ready = true;
                    List<String[]> queued;
                    synchronized (pending) {
                        queued = new ArrayList<>(pending);
                        pending.clear();
                    }
                    for (String[] item : queued) {
                        synthesize(item[0], item[1]);
                    }
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                if (id.equals(current)) {
                    TtsEngine.this.listener.onSpeakBegin(id);
                }
            }

            @Override
            public void onDone(String id) {
                if (id.equals(current)) {
                    stream(id);
                }
            }

            @Override
            public void onError(String id) {
                finish(id);
                TtsEngine.this.listener.onError(id, "synthesis failed");
            }
        });
    }

    public static TtsEngine creatEngine(EngineType type, PaicSyntheticListener listener, int bufferSize,
                                        int minBufferSize) {
        return new TtsEngine(listener, bufferSize);
    }

    public void setCache(File dir) {
        if (dir != null) {
            cacheDir = dir;
        }
    }

    public boolean isSpeaking() {
        return current != null;
    }

    /** Starts synthesizing the text; returns the id of the utterance. */
    public String transform(String text, Object params) {
        String id = "tts_" + System.currentTimeMillis() + "_" + (++utterances);
        current = id;
        paused = false;
        delivered = 0;
        if (tts == null) {
            finish(id);
            listener.onError(id, "no engine");
            return id;
        }
        if (!synthesize(text, id) && !ready) {
            synchronized (pending) {
                pending.add(new String[]{text, id});
            }
        }
        return id;
    }

    private boolean synthesize(String text, String id) {
        File file = new File(cacheDir, id + ".wav");
        return tts.synthesizeToFile(text, new Bundle(), file, id) == TextToSpeech.SUCCESS;
    }

    /** Hands the synthesized PCM of the utterance to the listener, buffer by buffer. */
    private void stream(final String id) {
        final File file = new File(cacheDir, id + ".wav");
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    data = read(file);
                } catch (IOException e) {
                    finish(id);
                    listener.onError(id, e.getMessage());
                    return;
                } finally {
                    file.delete();
                }
                int offset = pcmStart(data);
                while (offset < data.length) {
                    synchronized (lock) {
                        while (paused && id.equals(current)) {
                            try {
                                lock.wait();
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                    }
                    if (!id.equals(current)) {
                        return;
                    }
                    int end = Math.min(data.length, offset + bufferSize);
                    listener.onBufferProgress(id, Arrays.copyOfRange(data, offset, end));
                    delivered += end - offset;
                    offset = end;
                }
                if (id.equals(current)) {
                    int total = delivered;
                    finish(id);
                    listener.onBufferCompleted(id, total);
                }
            }
        }, "tts-stream").start();
    }

    public void pause(String id) {
        if (id == null || !id.equals(current) || paused) {
            return;
        }
        synchronized (lock) {
            paused = true;
        }
        listener.onSpeakPaused(id, delivered);
    }

    public void resume(String id) {
        if (id == null || !id.equals(current) || !paused) {
            return;
        }
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
        listener.onSpeakResumed(id, delivered);
    }

    public void stop(String id) {
        if (id != null && id.equals(current)) {
            finish(id);
            if (tts != null) {
                tts.stop();
            }
        }
    }

    public void release() {
        current = null;
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    private void finish(String id) {
        synchronized (lock) {
            if (id.equals(current)) {
                current = null;
            }
            paused = false;
            lock.notifyAll();
        }
    }

    private static byte[] read(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return n == data.length ? data : Arrays.copyOf(data, n);
        }
    }

    /** Start of the PCM samples: after the "data" chunk header of a WAV file, else 0. */
    private static int pcmStart(byte[] data) {
        if (data.length < 12 || data[0] != 'R' || data[1] != 'I' || data[2] != 'F' || data[3] != 'F') {
            return 0;
        }
        int pos = 12;
        while (pos + 8 <= data.length) {
            int size = (data[pos + 4] & 0xff) | (data[pos + 5] & 0xff) << 8
                    | (data[pos + 6] & 0xff) << 16 | (data[pos + 7] & 0xff) << 24;
            if (data[pos] == 'd' && data[pos + 1] == 'a' && data[pos + 2] == 't' && data[pos + 3] == 'a') {
                return pos + 8;
            }
            pos += 8 + size;
        }
        return 0;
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
