/*
 * Payment request fields action, mchOrderNo, merchantNo and token, mapped by key and null until
 * they are set.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

/*
 *  概述: 存放支付所需要的数据
 */

public class PascPayBean {
    @SerializedName("action")
    public String action;
    @SerializedName("mchOrderNo")
    public String mchOrderNo;
    @SerializedName("merchantNo")
    public String merchantNo;
    @SerializedName("token")
    public String token;
}
