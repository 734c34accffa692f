package com.garneren.business.ewallet.module.common.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a bank card request: the user's open id (or session token) comes first.
 */
public class BaseRequest {

    @SerializedName("openId")
    public String openId;

    public BaseRequest(String openId) {
        this.openId = openId;
    }
}
