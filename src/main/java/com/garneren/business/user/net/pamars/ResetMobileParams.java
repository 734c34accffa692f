/*
 * Body for resetMobile. Its only constructor takes all three values, and the code travels under
 * the messageCode key rather than verificationCode as in the other bodies.
 */
package com.garneren.business.user.net.pamars;

import com.google.gson.annotations.SerializedName;

public class ResetMobileParams {
    /**
     * newMobile : string 新手机号
     * credential : string 凭证
     * messageCode : string 短信验证码
     */

    @SerializedName(value = "newMobile")
    public String newMobile;
    @SerializedName(value = "credential")
    public String credential;
    @SerializedName(value = "messageCode")
    public String messageCode;

    public ResetMobileParams(String newMobile, String credential, String messageCode) {
        this.newMobile = newMobile;
        this.credential = credential;
        this.messageCode = messageCode;
    }
}
