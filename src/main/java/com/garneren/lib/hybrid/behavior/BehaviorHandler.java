package com.garneren.lib.hybrid.behavior;

import android.content.Context;

import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

/**
 * Implementations are registered under a key with WebPageConfig.Builder.addBehavior.
 */
public interface BehaviorHandler {
    /**
     * 具体Jsb Behavior的方法回调
     * @param context context
     * @param arguments args参数
     * @param callback 结果回调
     */
    void handle(Context context, String arguments, JsCallback callback, NativeResponse hybridJsEntity);
}
