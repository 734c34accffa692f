package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * PCM player (16 kHz, 16 bit, mono) on an AudioTrack of the given stream type; buffers written
 * are queued for playback.
 */
public class AudioManager {

    private static final int SAMPLE_RATE = 16000;

    private final AudioTrack track;
    private final int size;

    public AudioManager(int streamType) {
        int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        size = Math.max(min, SAMPLE_RATE * 2);
        track = new AudioTrack(streamType, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
    }

    /** Size of the playback buffer in bytes. */
    public int getSize() {
        return size;
    }

    public void play() {
        if (track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
        }
    }

    public int write(byte[] data, int offset, int length) {
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            return 0;
        }
        return track.write(data, offset, length);
    }
}
