/*
 * Holds the hotel query values under their JSON keys. All four constructor arguments are Strings,
 * so swapping two of them still compiles.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

public class HotelReqParams {
    @SerializedName("searchType")
    public String searchType;
    @SerializedName("sortOrder")
    public String sortOrder;
    @SerializedName("page")
    public String page;
    @SerializedName("size")
    public String size;

    public HotelReqParams(String searchType,String sortOrder,String page,String size){
        this.searchType = searchType;
        this.sortOrder = sortOrder;
        this.page = page;
        this.size = size;

    }
}
