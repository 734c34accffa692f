/*
 * Abstract callback: subclasses must implement onResult with a code and message, while onEvent
 * does nothing by default and is optional to override.
 */
package com.garneren.business.ewallet.callback;

import java.util.Map;

/**
 * description: 结果回调
 */
public abstract class ResultCallback {

    public abstract void onResult(int resultCode, String message);

    public void onEvent(String eventCode, Map<String, String> options) {
    }
}
