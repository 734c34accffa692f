/*
 * Body for the order detail query. It may carry the merchant order number, the platform order
 * number, or both.
 */
package com.garneren.business.ewallet.payment.network.request;

import com.google.gson.annotations.SerializedName;

public class OrderDetailRequest {

    @SerializedName("mchOrderNo")
    public String mchOrderNo;
    @SerializedName("orderNo")
    public String orderNo;
    @SerializedName("tradeType")
    public String tradeType;

    /**
     * Null arguments are kept, so the server decides which number to use.
     */
    public OrderDetailRequest(String mchOrderNo, String orderNo, String tradeType) {
        this.mchOrderNo = mchOrderNo;
        this.orderNo = orderNo;
        this.tradeType = tradeType;
    }
}
