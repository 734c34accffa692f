/*
 * Offers two static methods that take a PaicSyntheticListener plus session data; both bodies are
 * empty, so calls have no effect.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

public abstract class PaicSyntheticListener$$CC {
    public PaicSyntheticListener$$CC() {
    }

    public static void onCachedSoundFilePath(PaicSyntheticListener listener, String sessionId, String soundFilePath) {
    }

    public static void onSpeakProgress(PaicSyntheticListener listener, String sessionId, float percent) {
    }
}
