/*
 * Request body for the balance query, serialized as memberNo and memberType, where memberType
 * defaults to "1".
 */
package com.garneren.business.ewallet.home.network;

import com.google.gson.annotations.SerializedName;

public class BalanceRequest {
    @SerializedName("memberNo")
    public String memberNo;
    @SerializedName("memberType")
    public String memberType = "1";
}
