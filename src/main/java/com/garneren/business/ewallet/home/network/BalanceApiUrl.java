/*
 * Appends the balance query path to the configured base URL without adding a separator.
 */
package com.garneren.business.ewallet.home.network;

import com.garneren.business.ewallet.module.config.EWalletConfig;

public class BalanceApiUrl {
    public static String getBalanceUrl() {
        return EWalletConfig.getBaseUrl() + "api/query_balance";
    }
}
