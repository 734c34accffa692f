/*
 * Event with no data; listeners react to its type alone.
 */
package com.garneren.business.ewallet.common.event;


public class LogoutEvent extends Event {
}
