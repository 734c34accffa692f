/*
 * Event with no data; listeners react to its type alone.
 */
package com.garneren.business.ewallet.common.event;


public class CloseEvent extends Event {
}
