/*
 * Plain holder of one gateway order, with no logic of its own. Every field is a String with a
 * matching getter and setter. Nothing here validates, trims or converts a value, so amounts,
 * times, ids and codes come back exactly as they were set, and any field that was never set
 * returns null. Because every field is a String, the whole object can go through Java
 * serialization.
 */
package com.privatra.pay.bean;

import java.io.Serializable;

/**
 * An order of the pay gateway.
 */
public class OrderBean implements Serializable {

    /**
     * The amount is kept as text: it has no parsing or unit here, so its format is whatever the
     * setter was given.
     */
    private String money;
    private String outTradeNo;
    /**
     * The order's status text. It is kept apart from statusCode and message, and this class draws
     * no link between them.
     */
    private String status;
    /**
     * The trade type is free text; the gateway's type strings such as pay.alipay.native are
     * constants in MainApplication, but nothing checks them here.
     */
    private String tradeType;
    private String tradeName;
    private String tradeTime;
    /**
     * The gateway's transaction id, kept beside outTradeNo and orderNo; all three are independent
     * fields with no cross-check.
     */
    private String transactionId;
    private String body;
    private String orderNo;
    private String mchName;
    private String openID;
    /**
     * A code address stored as given; the class neither builds nor checks it.
     */
    private String codeUrl;
    /**
     * The gateway token and merchant id of this order. The class does not itself read or write
     * MainApplication's static tokenId and mchId.
     */
    private String tokenId;
    private String mchId;
    private String attach;
    private String deviceId;
    private String userAgent;
    private String sdkCallbackUrl;
    private String subAppId;
    private String subMchId;
    private String partnerId;
    /**
     * The prepayId, sign, appId, timestamp and nonceStr fields sit together but are plain values;
     * this class never computes or checks a signature over them.
     */
    private String prepayId;
    private String sign;
    private String appId;
    private String timestamp;
    private String nonceStr;
    /**
     * An opaque pay payload string, stored and returned untouched.
     */
    private String payInfo;
    private String message;
    /**
     * The status code is a String, not an int, so a comparison with it must be made as text.
     */
    private String statusCode;

    /**
     * Like every getter here, it returns the stored reference directly, or null when unset.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMchName() {
        return mchName;
    }

    public void setMchName(String mchName) {
        this.mchName = mchName;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getSdkCallbackUrl() {
        return sdkCallbackUrl;
    }

    public void setSdkCallbackUrl(String sdkCallbackUrl) {
        this.sdkCallbackUrl = sdkCallbackUrl;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getSubMchId() {
        return subMchId;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
