/*
 * Speech recognizer contract: reports whether it is initialised, initialises with a context,
 * callback and debug flag, takes a listener, starts, stops and is destroyed.
 */
package com.garneren.lib.voice;

import android.content.Context;

/** Speech recognizer driven by {@link VoiceManager}. */
public interface VoiceRecognizer {

    boolean isInit();

    void init(Context context, InitCallback callback, boolean isDebug);

    void setListener(RecognizerListener listener);

    void start();

    void stop();

    void destroy();
}
