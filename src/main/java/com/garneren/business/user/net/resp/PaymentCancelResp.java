/*
 * Payload of updateCancelState and checkPaymentAccount. The flag is a primitive, so a missing key
 * reads false.
 */
package com.garneren.business.user.net.resp;

import com.google.gson.annotations.SerializedName;

public class PaymentCancelResp {

    @SerializedName(value = "isPaymentCancel")
    public boolean isPaymentCancel;

}
