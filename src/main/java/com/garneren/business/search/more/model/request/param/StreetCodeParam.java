/*
 * Request parameter for the street lookup; like AreaCodeParam, it sends one code under the key
 * areacode.
 */
package com.garneren.business.search.more.model.request.param;

import com.google.gson.annotations.SerializedName;

public class StreetCodeParam {
    @SerializedName("areacode")
    public String areaCode;

    public StreetCodeParam(String areaCode) {
        this.areaCode = areaCode;
    }
}
