/*
 * Event with one int field, type, read by its listeners.
 */
package com.garneren.business.ewallet.common.event;


public class FinishEvent extends Event {

    public int type;
}
