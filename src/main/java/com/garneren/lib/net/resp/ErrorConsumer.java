/*
 * Maps any Throwable from a request to a string code and message through codeOf and messageOf,
 * which the other error callbacks reuse. Subclasses only implement onError(code, msg).
 */
package com.garneren.lib.net.resp;

import com.garneren.lib.net.exception.ApiException;

import java.io.IOException;

import io.reactivex.functions.Consumer;

/**
 * Error side of a request: a server error gives its code and message, a network failure
 * {@link #NETWORK_ERROR}, anything else {@link #UNKNOWN_ERROR}.
 */
public abstract class ErrorConsumer implements Consumer<Throwable> {

    public static final String NETWORK_ERROR = "NETWORK_ERROR";
    public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";

    @Override
    public void accept(Throwable throwable) {
        onError(codeOf(throwable), messageOf(throwable));
    }

    public abstract void onError(String code, String msg);

    public static String codeOf(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return ((ApiException) throwable).getCode();
        }
        // Transport failures and HTTP error replies, e.g. a timeout or a 500, both become
        // NETWORK_ERROR with one fixed user-facing message.
        if (throwable instanceof IOException || throwable instanceof retrofit2.HttpException) {
            return NETWORK_ERROR;
        }
        return UNKNOWN_ERROR;
    }

    public static String messageOf(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return throwable.getMessage();
        }
        if (throwable instanceof IOException || throwable instanceof retrofit2.HttpException) {
            return "网络异常，请稍后重试";
        }
        // Other exceptions keep their own message, which may be null.
        return throwable.getMessage();
    }
}
