/*
 * Holds one coupon as parsed by Gson. Each field is bound to the JSON key of the same name and
 * exposed read-only through a getter; the class is Serializable.
 */
package com.pingan.smt.ui.dialog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponBean implements Serializable {
    public String getCouponTypeName() {
        return couponTypeName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getCouponName() {
        return couponName;
    }

    /**
     * Both dates are epoch milliseconds, which CouponAdapter passes straight into Date.
     */
    public long getEndDate() {
        return endDate;
    }

    public String getIssueAmt() {
        return issueAmt;
    }

    public String getSceneId() {
        return sceneId;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public String getMinimumAmt() {
        return minimumAmt;
    }

    @SerializedName("couponTypeName")
    private String couponTypeName;

    @SerializedName("sceneName")
    private String sceneName;

    @SerializedName("couponName")
    private String couponName;

    @SerializedName("endDate")
    private long endDate;

    /**
     * Amounts are kept as text, and CouponAdapter edits them by string replacement rather than by
     * numeric formatting.
     */
    @SerializedName("issueAmt")
    private String issueAmt;

    @SerializedName("sceneId")
    private String sceneId;

    @SerializedName("beginDate")
    private long beginDate;

    @SerializedName("minimumAmt")
    private String minimumAmt;

}
