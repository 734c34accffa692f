/*
 * Request body for checking a user's password, serialized by Gson as userId and password.
 */
package com.garneren.business.ewallet.module.password.api.request;

import com.google.gson.annotations.SerializedName;

public class ValidPwdRequest {

    @SerializedName("userId")
    public String userId;
    @SerializedName("password")
    public String password;

    public ValidPwdRequest(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }
}
