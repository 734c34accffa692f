/*
 * Body for sendVerifyCode. AccountRepository fills all three fields through the three-argument
 * constructor, and the no-argument form leaves them all null.
 */
package com.garneren.business.user.net.pamars;

import com.google.gson.annotations.SerializedName;

public class MobileCheckParams {
    /**
     * mobile : string 手机号
     * verificationType : string 短信类别编号
     * preValidCode : string  系统预校验码
     */

    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "verificationType")
    public String verificationType;
    @SerializedName(value = "preValidCode")
    public String preValidCode;

    public MobileCheckParams() {
    }

    public MobileCheckParams(String mobile, String verificationType, String preValidCode) {
        this.mobile = mobile;
        this.verificationType = verificationType;
        this.preValidCode = preValidCode;
    }
}
