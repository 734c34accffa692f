/*
 * Abstract listener whose start, pause, stop and resume hooks do nothing by default, so a subclass
 * only has to implement onEvent, which receives an event, a label and a key-value map.
 */
package com.garneren.business.ewallet.callback;

import android.content.Context;

import java.util.Map;

/**
 * description: 数据监听回调
 */
public abstract class OnEventListener {
    public void onStart(String page) {
    }

    public void onPause(Context context) {
    }

    public void onStop(String page) {
    }

    public void onResume(Context context) {
    }

    public abstract void onEvent(String event, String label, Map<String, String> keyValueMap);
}
