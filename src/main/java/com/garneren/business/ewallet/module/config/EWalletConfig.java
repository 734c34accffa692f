package com.garneren.business.ewallet.module.config;

import com.garneren.business.ewallet.common.util.ServerUrls;

/**
 * Where the wallet's REST calls go: the wallet server's base address, ending in "/".
 */
public class EWalletConfig {

    public static String SCOPE = "";

    public static String getBaseUrl() {
        String url = ServerUrls.getBaseUrl();
        return url.endsWith("/") ? url : url + "/";
    }
}
