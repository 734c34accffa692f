/*
 * The server's record of an accepted withdrawal: order number, status text and amount, parsed by
 * Gson.
 */
package com.garneren.business.ewallet.business.cashflow.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A withdrawal the server accepted.
 */
public class WithdrawResult {

    @SerializedName("orderNo")
    public String orderNo;
    @SerializedName("status")
    public String status;
    @SerializedName("amount")
    public long amount;
}
