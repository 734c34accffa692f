/*
 * Speech synthesizer contract: initialises with a context, callback and debug flag, takes a
 * listener, speaks given text, and pauses, resumes, stops and is destroyed.
 */
package com.garneren.lib.voice;

import android.content.Context;

/** Speech synthesizer driven by {@link VoiceManager}. */
public interface VoiceSynthesizer {

    void init(Context context, InitCallback callback, boolean isDebug);

    void setListener(SynthesizerListener listener);

    void start(String text);

    void pause();

    void resume();

    void stop();

    void destroy();
}
