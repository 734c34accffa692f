/*
 * Main-thread receiver for async results: onNext hands each result to onCallback, and any
 * exception it throws goes to onError, which by default only logs it.
 */
package com.garneren.business.workspace;

import com.garneren.lib.log.Logger;

/**
 * Receives on the main thread what an AsyncAction emitted.
 */
public abstract class AsyncCallback<T> {

    private static final String TAG = "AsyncCallback";

    protected abstract void onCallback(T result) throws Exception;

    public void onNext(T result) {
        try {
            onCallback(result);
        } catch (Exception e) {
            onError(e);
        }
    }

    public void onError(Throwable error) {
        Logger.e(TAG, String.valueOf(error));
    }

    public void onEnd() {
    }

    public void onStart() {
    }
}
