/*
 * Holds the coupon list that Gson reads from the response's "data" key; if the key is absent, the
 * list stays null.
 */
package com.pingan.smt.ui.dialog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponResponse implements Serializable
{

    @SerializedName("data")
    private List<CouponBean> data;

    public List<CouponBean> getData() {
        return data;
    }
}
