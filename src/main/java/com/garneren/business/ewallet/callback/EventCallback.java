package com.garneren.business.ewallet.callback;

import java.util.Map;

/**
 * Hears the wallet's events on behalf of the host application.
 */
public abstract class EventCallback {

    public abstract void onEvent(String eventCode, Map<String, String> options);
}
