package com.garneren.lib.net.param;

import com.google.gson.Gson;

/**
 * Request wrapper: {"data": ...}. Sent as a JSON body, or as a form field, where its text is the
 * same JSON.
 */
public class BaseParam<T> {

    private static final Gson GSON = new Gson();

    public T data;

    public BaseParam(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
