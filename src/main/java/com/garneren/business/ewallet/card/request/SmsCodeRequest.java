/*
 * Request body carrying a bank account number and the SMS code sent for it, plus the openId handed
 * to the BaseRequest constructor.
 */
package com.garneren.business.ewallet.card.request;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.ewallet.module.common.request.BaseRequest;

public class SmsCodeRequest extends BaseRequest {
    @SerializedName("bankAcctNo")
    public String bankAcctNo;
    @SerializedName("smsCode")
    public String smsCode;

    public SmsCodeRequest(String openId, String bankAcctNo, String smsCode) {
        super(openId);
        this.bankAcctNo = bankAcctNo;
        this.smsCode = smsCode;
    }
}
