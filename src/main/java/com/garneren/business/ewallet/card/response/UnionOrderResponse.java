/*
 * Gson model of an order result: its union order id, and the pay date read from the key "paydate".
 */
package com.garneren.business.ewallet.card.response;

import com.google.gson.annotations.SerializedName;

public class UnionOrderResponse {
    @SerializedName("unionOrderId")
    public String unionOrderId;
    @SerializedName("paydate")
    public String payDate;
}
