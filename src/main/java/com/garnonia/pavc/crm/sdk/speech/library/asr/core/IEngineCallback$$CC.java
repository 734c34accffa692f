/*
 * Holds static methods that mirror the callback's events, each taking the IEngineCallback instance
 * first and then that event's arguments. Every body is empty, so a call has no effect and ignores
 * its arguments, null included.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

/**
 * The class is abstract, so it cannot be instantiated directly, yet it keeps a public no-argument
 * constructor.
 */
public abstract class IEngineCallback$$CC {
    public IEngineCallback$$CC() {
    }

    public static void onRecorderStatus(IEngineCallback callback, IEngineCallback.RECORDER_STATUS status) {
    }

    public static void onFile(IEngineCallback callback, String sessionID, String data) {
    }

    public static void onWaveFileBack(IEngineCallback callback, String sessionID, String path) {
    }

    public static void onValue(IEngineCallback callback, String sessionID, int value) {
    }

    public static void onVolumeChanged(IEngineCallback callback, String sessionID, int value) {
    }

    public static void onResultFile(IEngineCallback callback, String sessionID, String data) {
    }

    public static void onReceiveNLUResult(IEngineCallback callback, String sessionID, String data) {
    }

    public static void onReceiveExtendResult(IEngineCallback callback, String sessionID, String type, String data) {
    }

    public static void onMessage(IEngineCallback callback, String sessionID, String data, boolean isLastData) {
    }

    public static void onResult(IEngineCallback callback, String sessionID, String data) {
    }

    public static void onEndOfSpeech(IEngineCallback callback, String sessionID) {
    }

    public static void silenceToQuit(IEngineCallback callback, String sessionID) {
    }

    /**
     * Overloads the two-argument onEndOfSpeech with error text and a Throwable; like that
     * overload, it does nothing.
     */
    public static void onEndOfSpeech(IEngineCallback callback, String sessionID, String error, Throwable t) {
    }
}
