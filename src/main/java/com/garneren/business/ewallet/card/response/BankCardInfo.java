/*
 * Gson model of a bound bank card, shown to the UI through BankCardItem. Besides plain getters, it
 * derives display text: getCardTypeLabel maps the first non-empty of cardType, bankCardType and
 * bankType to a debit or credit label. The pay-limit getters format positive limits with a yuan
 * sign, or return the "no limit" text otherwise. toMemberCard copies the shared fields into a
 * MemberBankCard.
 */
package com.garneren.business.ewallet.card.response;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.module.card.model.BankCardItem;

public class BankCardInfo implements BankCardItem {
    @SerializedName("cardKey")
    public String cardKey;
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("bankLogo")
    public String bankLogo;
    @SerializedName("bankAcctNo")
    public String bankAcctNo;
    @SerializedName("openId")
    public String openId;

    @SerializedName("bankType")
    public String bankType;
    @SerializedName("background")
    public String background;
    @SerializedName("watermark")
    public String watermark;
    @SerializedName("bankAcctName")
    public String bankAcctName;

    //支付限额
    @SerializedName("payLimitPerOrder")
    public long payLimitPerOrder = -1L;

    @SerializedName("payLimitPerDay")
    public long payLimitPerDay = -1L;

    @SerializedName("cardType")
    public String cardType;
    @SerializedName("bankCardType")
    public String bankCardType;

    @Override
    public String getCardKey() {
        return cardKey;
    }

    @Override
    public String getBankLogo() {
        return bankLogo;
    }

    @Override
    public String getBankAcctNo() {
        return bankAcctNo;
    }

    @Override
    public String getBankName() {
        return this.bankName;
    }

    @Override
    public boolean isMemberCard() {
        // Always false here; MemberBankCard returns true, which is how the two card kinds are told
        // apart.
        return false;
    }

    @Override
    public String getCardTypeLabel() {
        // The fields are tried in order cardType, bankCardType, bankType; e.g. cardType "" and
        // bankCardType "DEBIT_CARD" gives the debit label, and bankType is used even when it is
        // empty or null.
        if (!StringUtils.isEmpty(cardType)) {
            return cardTypeLabel(cardType);
        }
        if (!StringUtils.isEmpty(bankCardType)) {
            return cardTypeLabel(bankCardType);
        }
        return cardTypeLabel(bankType);
    }

    String cardTypeLabel(String bankCardType) {
        // Only "01" and "DEBIT_CARD" give the debit label (储蓄卡); every other value, null included,
        // gives the credit label (信用卡).
        return "01".equals(bankCardType)
                || "DEBIT_CARD".equals(bankCardType) ?
                "储蓄卡" : "信用卡";
    }

    @Override
    public String getBackground() {
        return background;
    }

    @Override
    public String getWatermark() {
        return watermark;
    }

    @Override
    public String getBankAcctName() {
        return bankAcctName;
    }

    @Override
    public String getPayLimitPerOrderText() {
        // E.g. a limit of 0 or -1 gives 无限额, while any positive limit is passed to formatAmount
        // with 2 as its second argument and prefixed with ¥.
        if (payLimitPerOrder > 0) {
            return "¥" + StringUtils.formatAmount(payLimitPerOrder, 2);
        } else {
            return "无限额";
        }
    }

    @Override
    public String getPayLimitPerDayText() {
        if (payLimitPerDay > 0) {
            return "¥" + StringUtils.formatAmount(payLimitPerDay, 2);
        } else {
            return "无限额";
        }
    }

    /**
     * openId becomes memberBankId, and memberNo and bindTime are set to empty strings. watermark,
     * cardKey and the limits are not carried over, so the result has a null watermark, a null
     * getCardKey() and "no limit" texts.
     */
    public MemberBankCard toMemberCard() {
        MemberBankCard memberBankCard = new MemberBankCard();
        memberBankCard.bankName = bankName;
        memberBankCard.bankAcctNo = bankAcctNo;
        memberBankCard.memberBankId = openId;
        memberBankCard.memberNo = "";
        memberBankCard.bankAcctName = bankAcctName;
        memberBankCard.bankLogo = bankLogo;
        memberBankCard.background = background;
        memberBankCard.bindTime = "";
        return memberBankCard;
    }
}
