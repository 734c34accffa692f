/*
 * Callback contract that TtsEngine drives for each utterance: begin, then PCM chunks through
 * onBufferProgress, then either onBufferCompleted or onError, with pause and resume reports in
 * between.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

/** Events of a synthesis: speaking state and the PCM buffers of an utterance. */
public interface PaicSyntheticListener {

    void onSpeakBegin(String utteranceId);

    /**
     * progress is the count of PCM bytes delivered so far, as TtsEngine passes it.
     */
    void onSpeakPaused(String utteranceId, int progress);

    void onSpeakResumed(String utteranceId, int progress);

    void onBufferProgress(String utteranceId, byte[] buffer);

    /**
     * length is the utterance's total PCM byte count.
     */
    void onBufferCompleted(String utteranceId, int length);

    void onError(String utteranceId, String msg);

    /**
     * These default bodies delegate to static methods of PaicSyntheticListener$$CC, so
     * implementers need not override them.
     */
    default void onCachedSoundFilePath(String utteranceId, String soundFilePath) {
        PaicSyntheticListener$$CC.onCachedSoundFilePath(this, utteranceId, soundFilePath);
    }

    default void onSpeakProgress(String utteranceId, float percent) {
        PaicSyntheticListener$$CC.onSpeakProgress(this, utteranceId, percent);
    }
}
