/*
 * Request body that Gson serializes with the keys spId and mobile.
 */
package com.pingan.smt.ui.dialog;

import com.google.gson.annotations.SerializedName;

public class SpRequestBean {

    @SerializedName("spId")
    public String spId;

    @SerializedName("mobile")
    public String mobile;

}
