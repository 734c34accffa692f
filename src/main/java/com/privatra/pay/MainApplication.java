package com.privatra.pay;


/**
 * Addresses and trade types of the pay gateway, and the merchant of the last app-pay order.
 * The "smt.server" setting points the gateway at another server.
 */
public class MainApplication {

    private static final String GATEWAY = System.getProperty("smt.server", "https://pay.gateway.example/");

    public static String BASE_URL = GATEWAY + "pay/gateway";
    public static String PAY_QUERY_STAUTS = GATEWAY + "pay/query";

    public static final String PAY_QQ_WAP = "pay.qq.wap";
    public static final String PAY_QQ_WAP_V2 = "pay.qq.wap.v2";
    public static final String ZFB_SCAN_TYPE = "pay.alipay.native";
    public static final String PAY_NEW_ZFB_WAP = "pay.alipay.wap";
    public static final String PAY_NEW_ZFB_WAPS = "pay.alipay.waps";
    public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";

    public static String mchId = "";
    public static String tokenId = "";
}
