package com.garneren.lib.net.params;

/** The same request wrapper as {@link com.garneren.lib.net.param.BaseParam}. */
public class BaseParam<T> extends com.garneren.lib.net.param.BaseParam<T> {

    public BaseParam(T data) {
        super(data);
    }
}
