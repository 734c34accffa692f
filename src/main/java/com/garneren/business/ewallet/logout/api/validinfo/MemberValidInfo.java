/*
 * Gson-mapped result of the cancel check. It is Serializable so it can travel in a Bundle to
 * LogoutDisableActivity.
 */
package com.garneren.business.ewallet.logout.api.validinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberValidInfo implements Serializable {

    @SerializedName("withdrawAmt")
    public long withdrawAmt;

    @SerializedName("trading")
    public boolean trading;

    @SerializedName("balance")
    public long balance;

    @SerializedName("allowCancel")
    public boolean allowCancel;

    /**
     * True only for a strictly positive withdrawAmt, so 0 gives false.
     */
    public boolean canWithdraw() {
        return withdrawAmt > 0;
    }

}
