/*
 * Read-only view of one bank card that the card pages display and pass between screens. It is
 * Serializable so it can travel as an Intent extra, as showCardDetail does.
 */
package com.garneren.business.ewallet.module.card.model;

import java.io.Serializable;


/**
 * A bank card as the card pages show it.
 */
public interface BankCardItem extends Serializable {
    String getCardKey();
    String getBankLogo();
    String getBankAcctNo();
    String getBankName();
    boolean isMemberCard();
    String getCardTypeLabel();
    String getBackground();
    String getWatermark();
    String getBankAcctName();
    String getPayLimitPerOrderText();
    String getPayLimitPerDayText();
}
