/*
 * Callback for one registered key, given the activity, the full url and the merged parameters.
 */
package com.garneren.lib.router;

import android.app.Activity;

import java.util.Map;

/**
 * 协议处理器：处理一个已注册协议键的跳转
 */
public interface RouteHandler {
    void handle(Activity activity, String url, Map<String, String> params);
}
