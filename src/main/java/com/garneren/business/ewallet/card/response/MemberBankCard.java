/*
 * Gson model of a member's bound card, shown through BankCardItem alongside BankCardInfo. Where
 * BankCardInfo derives values, this class returns fixed ones: no card key, always the debit label,
 * "no limit" texts for both pay limits, and true from isMemberCard. getDisplayName adds the card
 * number's tail to the bank name. The rest are plain getters over the Gson fields.
 */
package com.garneren.business.ewallet.card.response;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.module.card.model.BankCardItem;

public class MemberBankCard implements BankCardItem {
    @SerializedName("memberNo")
    public String memberNo;
    @SerializedName("memberBankId")
    public String memberBankId;
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("bankLogo")
    public String bankLogo;
    @SerializedName("bankAcctNo")
    public String bankAcctNo;
    @SerializedName("bankAcctName")
    public String bankAcctName;
    @SerializedName("bindTime")
    public String bindTime;
    @SerializedName("background")
    public String background;
    @SerializedName("watermark")
    public String watermark;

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
        return bankName;
    }

    public String getDisplayName() {
        // E.g. bankName "X" and an account ending in 1234 give "X (1234)"; if getLastChars returns
        // an empty tail, the name is returned with no suffix.
        String tailNum = StringUtils.getLastChars(bankAcctNo, 4);
        return bankName + (StringUtils.isEmpty(tailNum) ? "" : (" (" + tailNum + ")"));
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
    public String getCardKey() {
        // No card key is carried, so every member card reports null here.
        return null;
    }

    @Override
    public boolean isMemberCard() {
        return true;
    }

    @Override
    public String getCardTypeLabel() {
        // Fixed debit label (储蓄卡), whatever the card is; no card type field exists on this model.
        return "储蓄卡";

    }

    @Override
    public String getPayLimitPerOrderText() {
        // Member cards carry no limit fields, so both limit texts are always 无限额.
        return "无限额";
    }

    @Override
    public String getPayLimitPerDayText() {
        return "无限额";
    }
}
