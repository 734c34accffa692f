/*
 * Holds a single eachTabCount string under the same JSON key, set through the constructor or the
 * setter.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

public class NewsCenterTopBodyReqParam {
    public String getEachTabCount() {
        return eachTabCount;
    }

    public void setEachTabCount(String eachTabCount) {
        this.eachTabCount = eachTabCount;
    }

    public NewsCenterTopBodyReqParam(String eachTabCount) {
        this.eachTabCount = eachTabCount;
    }

    @SerializedName("eachTabCount")
    public String eachTabCount;

}
