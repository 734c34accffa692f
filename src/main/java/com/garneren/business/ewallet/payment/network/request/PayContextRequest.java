/*
 * Body for the pay context request. The four fields identify the merchant, the member, the
 * merchant order and the pay scene.
 */
package com.garneren.business.ewallet.payment.network.request;

import com.google.gson.annotations.SerializedName;

//  获取支付上下文

public class PayContextRequest {


    @SerializedName("merchantNo")
    public String merchantNo;
    @SerializedName("memberNo")
    public String memberNo;
    @SerializedName("mchOrderNo")
    public String mchOrderNo;
    @SerializedName("payScene")
    public String payScene;   // 支付场景

    /**
     * Stores the arguments unchanged. A null field is left out of the JSON under Gson's default
     * settings.
     */
    public PayContextRequest(String merchantNo, String memberNo, String mchOrderNo, String payScene) {
        this.merchantNo = merchantNo;
        this.memberNo = memberNo;
        this.mchOrderNo = mchOrderNo;
        this.payScene = payScene;
    }
}
