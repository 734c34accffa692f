package com.garnonia.pavc.crm.sdk.speech.library.net;

/** Outcome of an {@link HttpTask} request. */
public interface HttpListener<T> {

    void onSuccess(T result);

    void onFailure(int code, String msg, Throwable throwable);

    /** Progress of a streamed synthesis: bytes so far and percent. */
    default void onSttsProgress(long bytes, int percent) {
    }
}
