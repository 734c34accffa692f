package com.garneren.business.ewallet.module.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a wallet request made for one member.
 */
public class BaseRequest {

    @SerializedName("memberNo")
    public String memberNo;

    public BaseRequest(String memberNo) {
        this.memberNo = memberNo;
    }
}
