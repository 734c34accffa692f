/*
 * Request body for the account-cancel updateState call, with @SerializedName giving the JSON keys.
 * The two constructors fill different subsets of the four fields and leave the rest null.
 */
package com.garneren.business.user.net.pamars;

import com.google.gson.annotations.SerializedName;

public class AccountCheckParams {

    //checkType 验证类型编码
    @SerializedName(value = "checkType")
    public String checkType;
    //verificationCode 短信验证码
    @SerializedName(value = "verificationCode")
    public String verificationCode;
    //verificationType 短信类别编号
    @SerializedName(value = "verificationType")
    public String verificationType;
    //credential 凭证
    @SerializedName(value = "credential")
    public String credential;

    /**
     * credential is left null by this constructor.
     */
    public AccountCheckParams(String checkType, String verificationCode, String verificationType) {
        this.checkType = checkType;
        this.verificationCode = verificationCode;
        this.verificationType = verificationType;
    }

    /**
     * verificationCode and verificationType are left null by this constructor.
     */
    public AccountCheckParams(String checkType, String credential) {
        this.checkType = checkType;
        this.credential = credential;
    }
}
