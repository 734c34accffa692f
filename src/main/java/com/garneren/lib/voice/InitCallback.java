package com.garneren.lib.voice;

/** Result of setting up a recognizer or synthesizer. */
public interface InitCallback {
    void onResult(boolean success, Object tag);
}
