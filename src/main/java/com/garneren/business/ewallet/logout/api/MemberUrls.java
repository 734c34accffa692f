/*
 * Builds the full endpoint addresses for MemberService by appending fixed relative paths to the
 * configured base URL on each call.
 */
package com.garneren.business.ewallet.logout.api;

import com.garneren.business.ewallet.module.config.EWalletConfig;

public class MemberUrls {
    /**
     * These paths have no leading slash, so the base URL must supply the separator.
     */
    private static final String API_MEMBER_CANCEL_VALID = "api/member_cancel_valid";
    private static final String API_MEMBER_RESET = "api/member_reset";


    public static String cancelValidUrl() {
        return EWalletConfig.getBaseUrl() + API_MEMBER_CANCEL_VALID;
    }

    public static String resetUrl() {
        return EWalletConfig.getBaseUrl() + API_MEMBER_RESET;
    }

}
