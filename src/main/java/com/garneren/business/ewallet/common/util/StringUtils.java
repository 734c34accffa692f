/*
 * Static text helpers the wallet pages share: blank checks, fen-to-yuan formatting, phone and
 * timestamp display, suffix extraction and a connectivity check. format and formatMoney give the
 * same result as formatAmount.
 */
package com.garneren.business.ewallet.common.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garneren.business.ewallet.pay.EwalletManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Text helpers of the wallet pages. Amounts are in fen (1/100 yuan).
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        // Text with only whitespace counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /** 1234 with 2 digits gives "12.34". */
    public static String formatAmount(long fen, int digits) {
        // BigDecimal keeps the shift exact: 1234 fen becomes 12.34. With 1 digit, 1235 becomes
        // 12.35, which HALF_UP rounds to 12.4. toPlainString avoids exponent notation.
        return new BigDecimal(fen).movePointLeft(2).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(long fen, int digits) {
        return formatAmount(fen, digits);
    }

    public static String formatMoney(long fen, int digits) {
        return formatAmount(fen, digits);
    }

    /** "13812345678" gives "138 1234 5678". */
    public static String formatPhone(String phone) {
        if (isEmpty(phone)) {
            return "";
        }
        // Spaces are removed first so an already spaced number is not spaced twice; any digits
        // past the eleventh simply follow the last space.
        String digits = phone.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** "20201010123000" gives "2020-10-10 12:30:00"; any other text is returned as it is. */
    public static String formatTime(String time) {
        // Only 14-character text is parsed, and null comes back as null.
        if (isEmpty(time) || time.length() != 14) {
            return time;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13, and the text is then
            // returned unchanged.
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(in.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    public static String getLastChars(String text, int count) {
        if (isEmpty(text)) {
            return "";
        }
        // With count 4, "6222000011112222" gives "2222"; text no longer than count comes back
        // whole.
        return text.length() <= count ? text : text.substring(text.length() - count);
    }

    public static boolean isNetworkAvailable() {
        Application app = EwalletManager.getInstance().getApplication();
        if (app == null) {
            // With no application there is nothing to ask, so the network is taken to be
            // available.
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
