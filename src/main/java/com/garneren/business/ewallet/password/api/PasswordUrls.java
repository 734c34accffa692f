/*
 * Builds the password endpoint addresses by appending fixed paths to the configured base URL on
 * each call; no slash is inserted between them.
 */
package com.garneren.business.ewallet.password.api;

import com.garneren.business.ewallet.module.config.EWalletConfig;

public class PasswordUrls {

    public static String getSetPasswordUrl(){
        return EWalletConfig.getBaseUrl() + "api/set_password";
    }

    public static String getValidPwdUrl(){
        return EWalletConfig.getBaseUrl() + "api/valid_pwd";
    }
}
