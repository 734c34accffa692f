/*
 * Gson serializes this body for confirming a payment order. The constructor sets only four fields.
 * The card and union fields are assigned directly by callers.
 */
package com.garneren.business.ewallet.payment.network.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ConfirmPaymentRequest {

    @SerializedName("memberNo")
    public String memberNo;


    @SerializedName("mchOrderNo")
    public String mchOrderNo;

    @SerializedName("payPwd")
    public String payPwd;
    @SerializedName("orderType")
    public String orderType;
    @SerializedName("cardKey")
    public String cardKey;
    /**
     * A string here, whereas the presenter passes paydate as a long to BankCardApi.
     */
    @SerializedName("paydate")
    public String paydate;
    @SerializedName("unionOrderId")
    public String unionOrderId;
    @SerializedName("unionVerifyCode")
    public String unionVerifyCode;
    /**
     * Left at 0 unless a caller sets it.
     */
    @SerializedName("amount")
    public long amount;

    public ConfirmPaymentRequest(String mchOrderNo, String memberNo, String orderType, String payPwd) {
        this.mchOrderNo = mchOrderNo;
        this.memberNo = memberNo;
        this.orderType = orderType;
        // A null or empty password leaves the field null, and Gson's default settings then omit it
        // from the JSON.
        if (!TextUtils.isEmpty(payPwd)) {
            this.payPwd = payPwd;
        }
    }
}
