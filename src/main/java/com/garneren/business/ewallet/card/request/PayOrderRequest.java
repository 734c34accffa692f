/*
 * Request body for paying an order with a card: card key, merchant order number, trade type and
 * amount, serialized by Gson. Unlike the other requests it does not extend BaseRequest.
 */
package com.garneren.business.ewallet.card.request;

import com.google.gson.annotations.SerializedName;

public class PayOrderRequest {
    @SerializedName("cardKey")
    public String cardKey;

    @SerializedName("mchOrderNo")
    public String mchOrderNo;

    @SerializedName("tradeType")
    public String tradeType;

    @SerializedName("amount")
    public long amount;


    public PayOrderRequest(String cardKey, String mchOrderNo, String tradeType, long amount) {
        this.cardKey = cardKey;
        this.mchOrderNo = mchOrderNo;
        this.tradeType = tradeType;
        this.amount = amount;
    }
}
