package com.garneren.business.ewallet.business.util;


public class MoneyParser {

    /** Yuan typed by the user; anything unreadable counts as 0. */
    public static double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
