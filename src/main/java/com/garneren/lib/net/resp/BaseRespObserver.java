package com.garneren.lib.net.resp;

import com.garneren.lib.net.exception.ApiException;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a backend request: the data arrives in {@link #onSuccess}; a server error is told to
 * {@link #onV2Error(String, String)} with its code and message, any error also to
 * {@link #onError(int, String)} with a numeric code (-1 when the code is not a number).
 */
public class BaseRespObserver<T> implements SingleObserver<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        String code = ErrorConsumer.codeOf(e);
        String msg = ErrorConsumer.messageOf(e);
        if (e instanceof ApiException) {
            onV2Error(code, msg);
        }
        int numeric;
        try {
            numeric = Integer.parseInt(code);
        } catch (NumberFormatException ex) {
            numeric = -1;
        }
        onError(numeric, msg);
    }

    public void onV2Error(String code, String msg) {
    }

    public void onError(int code, String msg) {
    }
}
