/*
 * Callback contract of a recognition session: four abstract methods must be implemented, and every
 * default method forwards to the static method of the same name in IEngineCallback$$CC, passing
 * this first. AsrEngine calls onBeginOfSpeech, onValue, the three-argument onEndOfSpeech and
 * onResult, and onError.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

/**
 * Events of a recognition session. onValue gets a key ("decibel", "signal_ratio", "vocal",
 * "network_status", "network_env") and its value.
 */
public interface IEngineCallback {

    enum RECORDER_STATUS {
        START, STOP, ERROR
    }

    void onBeginOfSpeech(String sessionID);

    /**
     * AsrEngine passes the reply's data object as JSON text with isLast true, at most once per
     * session.
     */
    void onResult(String sessionID, String data, boolean isLast);

    /**
     * Codes from AsrEngine are its ERROR_RECORDER or ERROR_RESULT, a numeric server ret, or the
     * failure code HttpTask reports.
     */
    void onError(String sessionID, int code, String msg);

    void onExtendResult(String sessionID, String type, String data);

    default void onRecorderStatus(RECORDER_STATUS status) {
        IEngineCallback$$CC.onRecorderStatus(this, status);
    }

    default void onFile(String sessionID, String data) {
        IEngineCallback$$CC.onFile(this, sessionID, data);
    }

    default void onWaveFileBack(String sessionID, String path) {
        IEngineCallback$$CC.onWaveFileBack(this, sessionID, path);
    }

    /**
     * AsrEngine sends "decibel" once per recorded frame of about 100 ms when openDecibel is set.
     */
    default void onValue(String key, int value) {
        IEngineCallback$$CC.onValue(this, key, value);
    }

    default void onVolumeChanged(String sessionID, int value) {
        IEngineCallback$$CC.onVolumeChanged(this, sessionID, value);
    }

    default void onResultFile(String sessionID, String data) {
        IEngineCallback$$CC.onResultFile(this, sessionID, data);
    }

    default void onReceiveNLUResult(String sessionID, String data) {
        IEngineCallback$$CC.onReceiveNLUResult(this, sessionID, data);
    }

    default void onReceiveExtendResult(String sessionID, String type, String data) {
        IEngineCallback$$CC.onReceiveExtendResult(this, sessionID, type, data);
    }

    default void onMessage(String sessionID, String data, boolean isLastData) {
        IEngineCallback$$CC.onMessage(this, sessionID, data, isLastData);
    }

    default void onResult(String sessionID, String data) {
        IEngineCallback$$CC.onResult(this, sessionID, data);
    }

    default void onEndOfSpeech(String sessionID) {
        IEngineCallback$$CC.onEndOfSpeech(this, sessionID);
    }

    default void silenceToQuit(String sessionID) {
        IEngineCallback$$CC.silenceToQuit(this, sessionID);
    }

    /**
     * AsrEngine passes null for error and throwable when recording ends without a read failure.
     */
    default void onEndOfSpeech(String sessionID, String error, Throwable t) {
        IEngineCallback$$CC.onEndOfSpeech(this, sessionID, error, t);
    }
}
