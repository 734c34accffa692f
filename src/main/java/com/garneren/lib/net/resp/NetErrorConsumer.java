package com.garneren.lib.net.resp;

import io.reactivex.functions.Consumer;

/** Error side of a request, told as {@link #onFailed(String, String)} (codes as in {@link ErrorConsumer}). */
public abstract class NetErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        onFailed(ErrorConsumer.codeOf(throwable), ErrorConsumer.messageOf(throwable));
    }

    public abstract void onFailed(String code, String msg);
}
