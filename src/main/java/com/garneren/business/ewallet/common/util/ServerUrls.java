package com.garneren.business.ewallet.common.util;


/**
 * Base address of the wallet server; the "smt.server" setting points it elsewhere.
 */
public class ServerUrls {

    private static final String BASE_URL = "https://m.city-portal.example/pay/";

    public static String getBaseUrl() {
        return System.getProperty("smt.server", BASE_URL);
    }
}
