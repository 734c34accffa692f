package com.garneren.business.ewallet.pay.main.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * An offer shown above the pay types.
 */
public class Discount {

    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
}
