/*
 * Holds a member name and phone that Gson reads from a response; it is Serializable, so it can
 * travel in a Bundle.
 */
package com.garneren.business.ewallet.business.account.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberInfo implements Serializable {

    @SerializedName("memberName")
    public String memberName;
    @SerializedName("phone")
    public String phone;
}
