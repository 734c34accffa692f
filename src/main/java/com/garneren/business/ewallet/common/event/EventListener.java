/*
 * Receives each event the EventBus dispatches, always on the main thread.
 */
package com.garneren.business.ewallet.common.event;


public interface EventListener {

    void onEvent(Event event);
}
