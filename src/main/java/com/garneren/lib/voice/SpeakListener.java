package com.garneren.lib.voice;

/** What a page hears of speech output through {@link VoiceManager}; override the events wanted. */
public class SpeakListener {

    public void onSpeakBegin() {
    }

    public void onSpeakPaused() {
    }

    public void onSpeakResumed() {
    }

    public void onSpeakProgress(int currentTextIndex, int startOffset, int endOffset) {
    }

    /** "success" when the text was spoken to its end. */
    public void onSpeakCompleted(String msg) {
    }
}
