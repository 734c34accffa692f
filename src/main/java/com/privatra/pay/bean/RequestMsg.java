/*
 * Serializable request handed to PayPlugin.unifiedH5Pay. PayPlugin reads the pay type, app id,
 * token, mini-program id and mini-program type from it. The other fields are only stored values
 * with no checks or defaults, except miniProgramType, which as an int starts at 0.
 */
package com.privatra.pay.bean;

import java.io.Serializable;

/**
 * A pay request to the gateway. For a mini-program payment the cashier sets the gateway token, the
 * mini program, its type (0 released), whether to wait for the result ("1"), the pay type and
 * whether to show the result ("1").
 */
public class RequestMsg implements Serializable {

    /**
     * PayPlugin appends the token to the mini-program path as token_id and also copies it into
     * MainApplication.tokenId.
     */
    private String tokenId;
    private String callbackUrl;
    private String tradeName;
    private String mchId;
    private String attach;
    private String deviceId;
    private String subAppId;
    private String subMchId;
    private String money;
    private String body;
    private String notifyUrl;
    private String outTradeNo;
    /**
     * PayPlugin uses this as the app id when it creates the WeChat API object.
     */
    private String appId;
    private String sign;
    /**
     * PayPlugin compares this with "pay.weixin.miniprogram" ignoring case; any other value, null
     * included, gets the not-supported toast.
     */
    private String payType;
    /**
     * This becomes the launch request's userName, which names the mini program to open.
     */
    private String miniProgramId;
    /**
     * An int, so it is 0 until set; PayPlugin copies it straight into the launch request's
     * miniprogramType.
     */
    private int miniProgramType;
    private String waitResult;
    private String showResult;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    /**
     * The value is stored without a range check; the class comment gives 0 as the released build.
     */
    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setWaitResult(String waitResult) {
        this.waitResult = waitResult;
    }

    public void setShowResult(String showResult) {
        this.showResult = showResult;
    }
}
