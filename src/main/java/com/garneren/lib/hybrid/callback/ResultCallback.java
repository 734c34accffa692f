package com.garneren.lib.hybrid.callback;

/**
 * JS 应答通道（JsonBehavior 使用）
 */
public interface ResultCallback {
    void onResult(String data);
}
