package com.garneren.lib.hybrid.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.callback.ResultCallback;
import com.garneren.lib.smtbrowser.entity.HybridJsEntity;

/**
 * Returns the entity serialized as JSON to the callback.
 */
public class JsonBehavior implements BehaviorHandler {
    @Override
    public void handle(Context context, String arguments, ResultCallback callback, HybridJsEntity hybridJsEntity) {
        // With no callback the result is dropped; a null entity becomes the JSON text null.
        if (callback != null) {
            callback.onResult(new Gson().toJson(hybridJsEntity));
        }
    }
}
