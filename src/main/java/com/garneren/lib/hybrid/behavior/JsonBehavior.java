/*
 * Answers a bridge call by serializing the given NativeResponse with Gson and passing that JSON
 * string to the callback; the context and arguments are ignored.
 */
package com.garneren.lib.hybrid.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

/**
 * Returns the entity serialized as JSON to the callback.
 */
public class JsonBehavior implements BehaviorHandler {
    @Override
    public void handle(Context context, String arguments, JsCallback callback, NativeResponse hybridJsEntity) {
        if (callback != null) {
            callback.onResult(new Gson().toJson(hybridJsEntity));
        }
    }
}
