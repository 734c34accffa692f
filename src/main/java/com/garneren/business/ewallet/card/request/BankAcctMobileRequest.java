/*
 * Request body pairing a bank account number with a mobile number; the openid goes to the
 * BaseRequest constructor, and Gson uses the @SerializedName keys.
 */
package com.garneren.business.ewallet.card.request;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.ewallet.module.common.request.BaseRequest;

public class BankAcctMobileRequest extends BaseRequest {
    @SerializedName("bankAcctNo")
    public String bankAcctNo;
    @SerializedName("mobile")
    public String mobile;

    public BankAcctMobileRequest(String openid, String bankAcctNo, String mobile) {
        super(openid);
        this.bankAcctNo = bankAcctNo;
        this.mobile = mobile;
    }
}
