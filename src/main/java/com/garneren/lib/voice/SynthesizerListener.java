package com.garneren.lib.voice;

/** Events of a {@link VoiceSynthesizer}. */
public interface SynthesizerListener {

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onProgress(int currentTextIndex, int startOffset, int endOffset);

    /** The utterance was spoken to its end. */
    void onCompleted(String msg);
}
