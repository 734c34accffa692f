/*
 * Singleton that owns at most one VoiceSynthesizer and one VoiceRecognizer, each with a page
 * listener. A page sets the config and listener, calls init, then drives start, stop, pause or
 * resume. The speak, stop, pause, resume and recording calls do nothing while no config is set.
 * Engine events come in through two private relay listeners that look up the page listener on
 * delivery, so swapping listeners needs no re-init.
 */
package com.garneren.lib.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's one voice input and one voice output. Pages hand in the recognizer or synthesizer to
 * use (its settings), a listener, then set it up and drive it. Events reach the current listener
 * on the main thread. Input and output do not run at the same time: preparing one stops the
 * other.
 */
public class VoiceManager {

    private static final VoiceManager INSTANCE = new VoiceManager();

    /**
     * Posts work to the main looper for onMain.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private VoiceSynthesizer synthesizer;
    private SpeakListener speakListener;
    private VoiceRecognizer recognizer;
    private RecognizeListener recognizeListener;

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    // ---- output ----

    /** Stops what is being recorded or spoken, so a new text can be spoken. */
    public void prepareSpeaking() {
        // Recording is stopped before speech, the reverse of prepareRecording; either order leaves
        // both engines stopped.
        stopRecording();
        stopSpeaking();
    }

    public void setSpeakConfig(VoiceSynthesizer config) {
        // The old synthesizer is destroyed only when a different one replaces it, so setting the
        // same instance again keeps it. Passing null destroys the old one and leaves speech
        // disabled.
        if (synthesizer != null && synthesizer != config) {
            synthesizer.destroy();
        }
        synthesizer = config;
    }

    public void setSpeakListener(SpeakListener listener) {
        // May change at any time. Relayed events read the field when they run, so the newest
        // listener receives them.
        speakListener = listener;
    }

    public void initSynthesizer(Context context, InitCallback callback, boolean isDebug) {
        if (synthesizer == null) {
            // With no synthesizer, the callback hears failure with a null tag at once, on the
            // calling thread.
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        // The relay listener is attached before init, so it is in place for any event from init
        // onward.
        synthesizer.setListener(synthesizerListener);
        synthesizer.init(context, callback, isDebug);
    }

    public void speak(String text) {
        if (synthesizer != null) {
            synthesizer.start(text);
        }
    }

    public void stopSpeaking() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

    public void pauseSpeaking() {
        if (synthesizer != null) {
            synthesizer.pause();
        }
    }

    public void resumeSpeaking() {
        if (synthesizer != null) {
            synthesizer.resume();
        }
    }

    // ---- input ----

    /** Stops what is being spoken or recorded before a new recording. */
    public void prepareRecording() {
        stopSpeaking();
        stopRecording();
    }

    public void setRecognizeConfig(VoiceRecognizer config) {
        // Same replacement rule as setSpeakConfig: a different recognizer destroys the old one.
        if (recognizer != null && recognizer != config) {
            recognizer.destroy();
        }
        recognizer = config;
    }

    public void setRecognizeListener(RecognizeListener listener) {
        recognizeListener = listener;
    }

    public void initRecognizer(Context context, InitCallback callback, boolean isDebug) {
        if (recognizer == null) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        // Attached before init, as for the synthesizer.
        recognizer.setListener(recognizerListener);
        recognizer.init(context, callback, isDebug);
    }

    public void startRecording() {
        // Recording begins only once the recognizer reports isInit. Before that, the call is
        // ignored without any event.
        if (recognizer != null && recognizer.isInit()) {
            recognizer.start();
        }
    }

    public void stopRecording() {
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    private void onMain(Runnable runnable) {
        // On the main thread the runnable runs at once, in order with the caller's code. From
        // other threads it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }

    /**
     * Every speech event hops to the main thread through onMain, with its arguments captured as
     * finals. A null speakListener at run time drops the event.
     */
    private final SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (speakListener != null) {
                        speakListener.onSpeakBegin();
                    }
                }
            });
        }

        @Override
        public void onSpeakPaused() {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (speakListener != null) {
                        speakListener.onSpeakPaused();
                    }
                }
            });
        }

        @Override
        public void onSpeakResumed() {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (speakListener != null) {
                        speakListener.onSpeakResumed();
                    }
                }
            });
        }

        @Override
        public void onProgress(final int currentTextIndex, final int startOffset, final int endOffset) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (speakListener != null) {
                        speakListener.onSpeakProgress(currentTextIndex, startOffset, endOffset);
                    }
                }
            });
        }

        @Override
        public void onCompleted(final String msg) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (speakListener != null) {
                        speakListener.onSpeakCompleted(msg);
                    }
                }
            });
        }
    };

    /**
     * Recognition events are forwarded at once, without onMain, on whatever thread delivers them.
     * Each maps to the matching RecognizeListener method and is dropped when no listener is set.
     */
    private final RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onRecordStart() {
            if (recognizeListener != null) {
                recognizeListener.onSpeechBegin();
            }
        }

        @Override
        public void onRecordEnd(boolean isNetworkError) {
            if (recognizeListener != null) {
                recognizeListener.onSpeechEnd(isNetworkError);
            }
        }

        @Override
        public void onResult(String text, boolean isFinalResult) {
            if (recognizeListener != null) {
                recognizeListener.onSpeechResult(text, isFinalResult);
            }
        }

        @Override
        public void onError(String code, String msg) {
            if (recognizeListener != null) {
                recognizeListener.onSpeechError(code, msg);
            }
        }

        @Override
        public void onVolumeChanged(float volume) {
            if (recognizeListener != null) {
                recognizeListener.onVolumeChanged(volume);
            }
        }
    };
}
