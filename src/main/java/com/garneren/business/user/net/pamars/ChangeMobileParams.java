/*
 * Shared request body for the mobile legality, rebind and verify endpoints. Each caller fills a
 * different subset: checkMobileLegality sets only newMobile, verifyOldMobile only oldMobile, and
 * rebindMobile whatever its caller chose.
 */
package com.garneren.business.user.net.pamars;

import com.google.gson.annotations.SerializedName;

public class ChangeMobileParams {

    /**
     * 短信验证码
     */
    @SerializedName(value = "verificationCode")
    public String verificationCode;
    /**
     * 短信类别编号
     */
    @SerializedName(value = "verificationType")
    public String verificationType;
    /**
     * 新手机号
     */
    @SerializedName(value = "newMobile")
    public String newMobile;
    /**
     * 老手机号
     */
    @SerializedName(value = "oldMobile")
    public String oldMobile;
    /**
     * 凭证
     */
    @SerializedName(value = "credential")
    public String credential;

    /**
     * Leaves every field null so callers can assign fields one by one, as verifyOldMobile does.
     */
    public ChangeMobileParams() {
    }

    public ChangeMobileParams(String newMobile) {
        this.newMobile = newMobile;
    }

    /**
     * Parameter order is newMobile, code, type, oldMobile, which differs from the field order.
     * credential stays null.
     */
    public ChangeMobileParams(String newMobile, String verificationCode,
                              String verificationType, String oldMobile) {
        this.verificationCode = verificationCode;
        this.verificationType = verificationType;
        this.newMobile = newMobile;
        this.oldMobile = oldMobile;
    }

    /**
     * Same order as the four-argument form, with credential appended last.
     */
    public ChangeMobileParams(String newMobile, String verificationCode,
                              String verificationType, String oldMobile, String credential) {
        this.verificationCode = verificationCode;
        this.verificationType = verificationType;
        this.newMobile = newMobile;
        this.oldMobile = oldMobile;
        this.credential = credential;
    }
}
