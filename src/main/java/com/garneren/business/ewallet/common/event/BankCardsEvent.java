/*
 * Carries a list of BankCardInfo to bus listeners; the constructor keeps the list it is given, not
 * a copy.
 */
package com.garneren.business.ewallet.common.event;

import com.garneren.business.ewallet.card.response.BankCardInfo;

import java.util.List;

public class BankCardsEvent extends Event {

    public List<BankCardInfo> list;

    public BankCardsEvent(List<BankCardInfo> list) {
        this.list = list;
    }
}
