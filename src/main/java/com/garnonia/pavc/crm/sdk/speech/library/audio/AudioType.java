package com.garnonia.pavc.crm.sdk.speech.library.audio;

/** Recording formats: sample rate and bits per sample. */
public enum AudioType {
    FORMAT_16K_16bit(16000, 16),
    FORMAT_8K_16bit(8000, 16);

    public final int sampleRate;
    public final int bits;

    AudioType(int sampleRate, int bits) {
        this.sampleRate = sampleRate;
        this.bits = bits;
    }
}
