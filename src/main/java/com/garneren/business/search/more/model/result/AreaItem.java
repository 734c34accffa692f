/*
 * Area-list entry that Gson fills from areacode and areaCodeText; only getAreaText returns data,
 * while the summary and department name are empty.
 */
package com.garneren.business.search.more.model.result;

import com.google.gson.annotations.SerializedName;

public class AreaItem extends AbstractDeptItem {
    @SerializedName("areacode")
    public String areaCode;

    @SerializedName("areaCodeText")
    public String areaCodeText;

    @Override
    public String getAreaText() {
        return areaCodeText;
    }
}
