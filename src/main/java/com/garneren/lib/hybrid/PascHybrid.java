/*
 * Central point of the web container, held in one static instance. It keeps the WebPageConfig in
 * which the fragment looks up Behaviors. It starts PascWebviewActivity with the WebStrategy as a
 * Serializable extra. It stores named JS callbacks keyed by page id so HybridManager can reach
 * them later. The activity forwards its results here to the one ActivityResultListener, and on
 * destroy it removes its page's callbacks.
 */
package com.garneren.lib.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garneren.lib.hybrid.behavior.WebPageConfig;
import com.garneren.lib.hybrid.callback.ActivityResultListener;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.hybrid.nativeability.WebStrategy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网页容器入口：保存网页的 Behavior 配置，打开 PascWebviewActivity，保存具名回调并转发页面结果
 */
public class PascHybrid {

    /**
     * Key used both for the intent extra and for the fragment's arguments.
     */
    static final String EXTRA_STRATEGY = "web_strategy";

    private static final PascHybrid instance = new PascHybrid();

    private WebPageConfig webPageConfig;
    private ActivityResultListener activityResultListener;
    /**
     * key: 页面 hashCode + ":" + 回调名
     */
    final Map<String, JsCallback> callbacks = new LinkedHashMap<>();

    public static PascHybrid getInstance() {
        return instance;
    }

    public PascHybrid setWebPageConfig(WebPageConfig webPageConfig) {
        this.webPageConfig = webPageConfig;
        return this;
    }

    public WebPageConfig getWebPageConfig() {
        return webPageConfig;
    }

    public void start(Context context, WebStrategy strategy) {
        Intent intent = new Intent(context, PascWebviewActivity.class);
        intent.putExtra(EXTRA_STRATEGY, strategy);
        // A context that is not an Activity has no task to start into, so NEW_TASK is needed or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void saveCallback(int pageId, String name, JsCallback callback) {
        callbacks.put(pageId + ":" + name, callback);
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    void removeCallbacks(int pageId) {
        // The trailing colon keeps page 12 from removing the callbacks of page 123.
        callbacks.keySet().removeIf(key -> key.startsWith(pageId + ":"));
    }
}
