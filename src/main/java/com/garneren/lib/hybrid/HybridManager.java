/*
 * Opens web pages through PascHybrid and delivers native results to the named page callbacks that
 * PascHybrid keeps. triggerCallback builds one NativeResponse and turns it into JSON once with
 * Gson. It then hands the same JSON to every saved callback whose key ends with ":" + name, so
 * each open page that saved that name receives it.
 */
package com.garneren.lib.hybrid;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.util.ArrayList;
import java.util.Map;

/**
 * 打开网页，并触发网页保存的具名回调
 */
public class HybridManager {

    private static final HybridManager instance = new HybridManager();

    public static HybridManager getInstance() {
        return instance;
    }

    public void start(Context context, String url) {
        PascHybrid.getInstance().start(context, new WebStrategy().setUrl(url));
    }

    public void startWithStrategy(Context context, WebStrategy strategy) {
        PascHybrid.getInstance().start(context, strategy);
    }

    /**
     * 把 {code, message, data} 发给所有以 name 保存的回调
     */
    public void triggerCallback(String name, int code, String message, Object data) {
        NativeResponse response = new NativeResponse();
        response.code = code;
        response.message = message;
        response.data = data;
        String json = new Gson().toJson(response);
        // The entries are copied first, so a sendResult that changes the map does not break the
        // loop. For name pay, keys 123:pay and 456:pay both match; 123:repay does not.
        for (Map.Entry<String, JsCallback> entry : new ArrayList<>(PascHybrid.getInstance().callbacks.entrySet())) {
            if (entry.getKey().endsWith(":" + name)) {
                entry.getValue().sendResult(json);
            }
        }
    }
}
