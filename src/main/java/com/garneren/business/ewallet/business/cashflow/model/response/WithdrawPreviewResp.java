package com.garneren.business.ewallet.business.cashflow.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * What a withdrawal would bring: the amount that arrives and the fee, in fen.
 */
public class WithdrawPreviewResp {

    @SerializedName("arrivalAmount")
    public long arrivalAmount;
    @SerializedName("fee")
    public long fee;
}
