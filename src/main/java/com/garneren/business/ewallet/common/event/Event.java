package com.garneren.business.ewallet.common.event;


/**
 * Something that happened in the wallet, told to the open pages through the EventBus.
 */
public class Event {
}
