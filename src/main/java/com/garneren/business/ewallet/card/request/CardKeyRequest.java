/*
 * Request body naming one card by its cardKey, with the token argument passed on to the
 * BaseRequest constructor.
 */
package com.garneren.business.ewallet.card.request;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.ewallet.module.common.request.BaseRequest;

public class CardKeyRequest extends BaseRequest {
    @SerializedName("cardKey")
    public String cardKey;

    public CardKeyRequest(String token, String cardKey) {
        super(token);
        this.cardKey = cardKey;
    }
}
