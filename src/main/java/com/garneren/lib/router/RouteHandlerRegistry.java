/*
 * Singleton map from a key to a RouteHandler. dispatch derives the key from the url's scheme,
 * merges parameters and calls at most one handler. register replaces any handler already held
 * under the same key.
 */
package com.garneren.lib.router;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议注册表：http(s) → "httpKeyId"，event:// → "eventKeyId"，smt://{name} → name，其他 → "defaultKeyId"
 */
public class RouteHandlerRegistry {

    private static final RouteHandlerRegistry instance = new RouteHandlerRegistry();

    private final Map<String, RouteHandler> handlers = new HashMap<>();

    public static RouteHandlerRegistry getInstance() {
        return instance;
    }

    public void register(String key, RouteHandler handler) {
        handlers.put(key, handler);
    }

    public void dispatch(Activity activity, String url, Map<String, String> params) {
        if (url == null) {
            return;
        }
        HashMap<String, String> newParams = new HashMap<>();
        String key;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            key = "httpKeyId";
        } else if (url.startsWith("event://")) {
            key = "eventKeyId";
        } else if (url.startsWith("smt://")) {
            Uri uri = Uri.parse(url);
            key = uri.getHost();
            for (String name : uri.getQueryParameterNames()) {
                newParams.put(name, uri.getQueryParameter(name));
            }
        } else {
            key = "defaultKeyId";
        }
        if (params != null) {
            newParams.putAll(params);
        }
        // A key with no registered handler ends the dispatch without any call.
        RouteHandler handler = handlers.get(key);
        if (handler != null) {
            handler.handle(activity, url, newParams);
        }
    }
}
