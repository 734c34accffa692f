package com.pingan.config.callback;

/**
 * Answer of a config load, on the main thread: the newer config, or why there is none.
 */
public abstract class ConfigCallback<T> {
    public abstract void onNext(T config);

    public abstract void onError(String message);
}
