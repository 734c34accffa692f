/*
 * Implementers write only sendResult; the defaults send onCallBack and onResult to it, so one
 * object serves all three interfaces.
 */
package com.garneren.lib.hybrid.callback;

/**
 * 把 Behavior 的结果送回发起调用的网页；同一个应答也以 CallBackFunction / ResultCallback 的名字被调用
 */
public interface JsCallback extends CallBackFunction, ResultCallback {
    void sendResult(String data);

    @Override
    default void onCallBack(String data) {
        sendResult(data);
    }

    @Override
    default void onResult(String data) {
        sendResult(data);
    }
}
