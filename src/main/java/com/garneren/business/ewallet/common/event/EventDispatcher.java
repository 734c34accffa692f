package com.garneren.business.ewallet.common.event;


/**
 * Another name the wallet pages use for the one wallet EventBus.
 */
public class EventDispatcher {

    public static EventBus getDefault() {
        return EventBus.getInstance();
    }
}
