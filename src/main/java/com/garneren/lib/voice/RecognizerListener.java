package com.garneren.lib.voice;

/** Events of a {@link VoiceRecognizer}, on the main thread. */
public interface RecognizerListener {

    void onRecordStart();

    void onRecordEnd(boolean isNetworkError);

    void onResult(String text, boolean isFinalResult);

    void onError(String code, String msg);

    /** Input level, 0..1. */
    void onVolumeChanged(float volume);
}
