package com.garneren.lib.net.resp;

import io.reactivex.functions.Consumer;

/** Error side of a request, told as {@link #onApiError(String, String)} (codes as in {@link ErrorConsumer}). */
public abstract class ApiErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        onApiError(ErrorConsumer.codeOf(throwable), ErrorConsumer.messageOf(throwable));
    }

    public abstract void onApiError(String code, String msg);
}
