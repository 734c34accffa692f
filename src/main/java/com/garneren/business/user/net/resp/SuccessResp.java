/*
 * Payload of resetMobile, with one primitive flag that stays false when the key is absent.
 */
package com.garneren.business.user.net.resp;

import com.google.gson.annotations.SerializedName;

public class SuccessResp {
    //isSuccess	是否成功

    @SerializedName(value = "isSuccess")
    public boolean isSuccess;
}
