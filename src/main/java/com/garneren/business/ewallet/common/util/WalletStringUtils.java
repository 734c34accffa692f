package com.garneren.business.ewallet.common.util;


/**
 * Checks of what is typed on the add-card page.
 */
public class WalletStringUtils {

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A bank card number: 16 to 19 digits. */
    public static boolean isCardValid(String cardNo) {
        return cardNo != null && cardNo.matches("\\d{16,19}");
    }

    /** Keeps only the last character of a name: "张三" gives "*三". */
    public static String maskName(String name) {
        if (isEmpty(name) || name.length() < 2) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }
}
