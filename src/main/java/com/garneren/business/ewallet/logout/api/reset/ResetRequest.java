/*
 * Request body for the reset call: the member id goes to BaseRequest, and Gson writes returnCode
 * under the key returnCode.
 */
package com.garneren.business.ewallet.logout.api.reset;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.ewallet.module.net.request.BaseRequest;

public class ResetRequest extends BaseRequest {

    @SerializedName("returnCode")
    public String returnCode;

    public ResetRequest(String memberId, String returnCode) {
        super(memberId);
        this.returnCode = returnCode;
    }
}
