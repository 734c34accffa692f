package com.garneren.business.ewallet.common.event;


/**
 * Another name the wallet pages use for the one wallet EventBus.
 */
public class EventManager {

    public static EventBus getDefault() {
        return EventBus.getInstance();
    }
}
