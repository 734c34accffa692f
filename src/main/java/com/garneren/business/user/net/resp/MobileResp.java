/*
 * Payload shared by the legality, rebind and verify mobile calls. Either field reads null when the
 * response omits its key.
 */
package com.garneren.business.user.net.resp;

import com.google.gson.annotations.SerializedName;

public class MobileResp {
    /**
     * preValidCode : string 系统预校验码
     * mobile : string  手机号码
     */

    @SerializedName(value = "preValidCode")
    public String preValidCode;
    @SerializedName(value = "mobile")
    public String mobile;
}
