/*
 * Event with no data, announcing a deleted bank card to bus listeners.
 */
package com.garneren.business.ewallet.common.event;


public class BankCardDeleteEvent extends Event {
}
