/*
 * Request parameter carrying one area code, which Gson serializes under the key areacode.
 */
package com.garneren.business.search.more.model.request.param;

import com.google.gson.annotations.SerializedName;

public class AreaCodeParam {
    @SerializedName("areacode")
    public String areaCode;

    public AreaCodeParam(String areaCode) {
        this.areaCode = areaCode;
    }
}
