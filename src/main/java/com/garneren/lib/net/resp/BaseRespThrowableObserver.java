package com.garneren.lib.net.resp;

import io.reactivex.functions.Consumer;

/**
 * Error side of a backend request, told as {@link #onV2Error(String, String)} with the server's code
 * and message (or the codes of {@link ErrorConsumer} for failures without a reply).
 */
public class BaseRespThrowableObserver implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        onV2Error(ErrorConsumer.codeOf(throwable), ErrorConsumer.messageOf(throwable));
    }

    public void onV2Error(String code, String msg) {
    }
}
