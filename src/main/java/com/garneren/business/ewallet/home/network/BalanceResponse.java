/*
 * Holds the balance query result as whole amounts, plus a helper that converts the withdrawable
 * amount to yuan.
 */
package com.garneren.business.ewallet.home.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BalanceResponse implements Serializable {
    @SerializedName("balance")
    public long balance;//账户资金余额
    @SerializedName("withdrawAmt")
    public long withdrawAmt;//可提现金额(单位分)

    /**
     * Divides cents by 100 in floating point, so 12345 gives 123.45, and zero returns 0 directly.
     */
    public double getWithdrawAmtYuan() {
        if (withdrawAmt == 0) {
            return 0;
        } else {
            return withdrawAmt * 1.0 / 100.0;
        }
    }
}
