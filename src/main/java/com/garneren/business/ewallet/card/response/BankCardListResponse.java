/*
 * Gson wrapper for a list of bank cards sent under the JSON key "list".
 */
package com.garneren.business.ewallet.card.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankCardListResponse {
    @SerializedName("list")
    public List<BankCardInfo> list;
}
