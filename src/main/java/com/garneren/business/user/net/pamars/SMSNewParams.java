/*
 * Body for sendCheckMessage, pairing a new number with a credential. It also implements
 * Serializable, so it can pass through Java serialization as well as JSON.
 */
package com.garneren.business.user.net.pamars;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SMSNewParams implements Serializable {

    /**
     * 新手机号
     */
    @SerializedName(value = "newMobile")
    public String newMobile;
    /**
     * 凭证
     */
    @SerializedName(value = "credential")
    public String credential;

    public SMSNewParams(String newMobile, String credential) {
        this.newMobile = newMobile;
        this.credential = credential;
    }
}
