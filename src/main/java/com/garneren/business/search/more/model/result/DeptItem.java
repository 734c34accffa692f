/*
 * Department or street entry that Gson fills from areacode, deptName and deptCode; getDeptName
 * returns deptName, while area text and summary are empty strings from AbstractAreaItem.
 */
package com.garneren.business.search.more.model.result;

import com.google.gson.annotations.SerializedName;

public class DeptItem extends AbstractAreaItem {
    @SerializedName("areacode")
    public String areaCode;

    @SerializedName("deptName")
    public String deptName;

    @SerializedName("deptCode")
    public String deptCode;

    @Override
    public String getDeptName() {
        return deptName;
    }


}
