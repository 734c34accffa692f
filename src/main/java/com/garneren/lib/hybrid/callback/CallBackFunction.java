/*
 * A single string answer; BridgeWebView runs it when the page replies.
 */
package com.garneren.lib.hybrid.callback;

/**
 * 网页与原生之间一次调用的应答
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
