/*
 * Mutable static settings shared across the module; EwalletManager.init overwrites CHANNEL,
 * APP_ID, PUBLIC_KEY and IS_DEBUG in the main process, and the other fields keep these defaults
 * unless other code assigns them.
 */
package com.garneren.business.ewallet.constant;

/**
 * description: EwalletConfig
 */
public class EwalletConfig {

    public static String APP_ID = "";
    public static String PUBLIC_KEY = "";
    /**
     * Stays 2 unless reassigned elsewhere; EwalletManager.init does not set it.
     */
    public static int ENVIRONMENT = 2;

    public static String CHANNEL = "";

    /**
     * Reads true until init runs in the main process and copies its isDebug argument here.
     */
    public static boolean IS_DEBUG = true;

    public static String MERCHANT_ID = "";

    public static String PROTOCOL_URL = "https://m.city-portal.example/pay/feature/protocol/#/payment";
    public static String VERIFICATION_URL = "https://m.city-portal.example/pay/feature/payment-process/#/verification/";
    public static String SIGNING_URL = "https://m.city-portal.example/pay/feature/protocol/#/signing";
    public static String BANK_LIST_URL = "https://m.city-portal.example/pay/feature/bank-list/#/all";
    public static String BANK_LIST_BASE_URL = "https://m.city-portal.example/pay/feature/bank-list/#/";
    public static String SECRET_KEY = "";

}
