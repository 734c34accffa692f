package com.garneren.lib.voice;

/** Events of a {@link VoiceSynthesizer}. */
public interface SynthesizerListener {

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onProgress(int currentTextIndex, int startOffset, int endOffset);

    /** The utterance ended: "success" when spoken to its end, else the engine's error message. */
    void onCompleted(String msg);
}
