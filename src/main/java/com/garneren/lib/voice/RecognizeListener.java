package com.garneren.lib.voice;

/** What a page hears of voice input through {@link VoiceManager}; override the events wanted. */
public class RecognizeListener {

    public void onSpeechBegin() {
    }

    public void onSpeechEnd(boolean isNetworkError) {
    }

    public void onSpeechResult(String text, boolean isFinalResult) {
    }

    public void onSpeechError(String code, String msg) {
    }

    public void onVolumeChanged(float volume) {
    }
}
