package com.garneren.business.ewallet.common.event;


/**
 * Posted when a pay result page opens; resultCode 0 with resultType 0 means paid.
 */
public class PayResultEvent extends Event {

    public int resultCode;
    public int resultType;
}
