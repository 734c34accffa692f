/*
 * Payload of sendCheckMessage, holding the credential string that the reset and cancel bodies send
 * back.
 */
package com.garneren.business.user.net.resp;

import com.google.gson.annotations.SerializedName;

public class CredentialResp {
    /**
     * 凭证
     */
    @SerializedName(value = "credential")
    public String credential;
}
