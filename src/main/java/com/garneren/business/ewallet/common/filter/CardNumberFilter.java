/*
 * The filter rebuilds the inserted range, keeping only digits and spaces.
 */
package com.garneren.business.ewallet.common.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only digits and spaces into a bank card number.
 */
public class CardNumberFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c) || c == ' ') {
                sb.append(c);
            }
        }
        // Returning null keeps the insertion as it is; otherwise the shorter string replaces it,
        // so pasting "12-34" inserts "1234".
        return sb.length() == end - start ? null : sb.toString();
    }
}
