/*
 * Holds one home menu entry: a type code that the screen maps to a destination, an icon, a label,
 * an icon background and an optional card background. Setters return the item itself, so an entry
 * is built in one chained expression.
 */
package com.garneren.business.ewallet.home.model;

public class HomeItem {
    private int type = 0;
    private int icon;
    private String text;
    private int iconBgRes;
    /**
     * -1 means no card, since the adapter draws a card only when this value is above zero.
     */
    private int cardBgRes = -1;

    public int getCardBgRes() {
        return cardBgRes;
    }

    public int getIconBgRes() {
        return iconBgRes;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public HomeItem setType(int type) {
        this.type = type;
        return this;
    }

    public HomeItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public HomeItem setText(String text) {
        this.text = text;
        return this;
    }

    public HomeItem setIconBgRes(int iconBgRes) {
        this.iconBgRes = iconBgRes;
        return this;
    }

    public HomeItem setCardBgRes(int cardBgRes) {
        this.cardBgRes = cardBgRes;
        return this;
    }
}
