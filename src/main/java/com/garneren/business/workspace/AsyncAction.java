package com.garneren.business.workspace;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Work run off the main thread by AsyncUtils; it emits its results to the emitter.
 */
public abstract class AsyncAction<T> implements FlowableOnSubscribe<T> {

    @Override
    public void subscribe(FlowableEmitter<T> emitter) throws Exception {
        onAction(emitter);
        emitter.onComplete();
    }

    protected abstract void onAction(FlowableEmitter<T> emitter) throws Exception;

    /** Emits the result unless it is null (the stream takes no nulls). */
    protected void onNextNotNull(FlowableEmitter<T> emitter, T result) {
        if (result != null) {
            emitter.onNext(result);
        }
    }
}
