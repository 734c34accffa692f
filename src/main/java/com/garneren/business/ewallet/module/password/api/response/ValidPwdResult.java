package com.garneren.business.ewallet.module.password.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a password check: the token that allows setting a new password.
 */
public class ValidPwdResult {

    @SerializedName("token")
    public String token;
}
