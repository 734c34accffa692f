/*
 * Request body for setting a password, holding the user id, the SMS code and the new password.
 * Gson serializes each field under the name given in its annotation.
 */
package com.garneren.business.ewallet.module.password.api.request;

import com.google.gson.annotations.SerializedName;

public class SetPwdRequest {

    @SerializedName("userId")
    public String userId;
    @SerializedName("smsCode")
    public String smsCode;
    @SerializedName("password")
    public String password;

    public SetPwdRequest(String userId, String smsCode, String password) {
        this.userId = userId;
        this.smsCode = smsCode;
        this.password = password;
    }
}
