/*
 * Holds method, fansId, page and size as strings under the same JSON keys. The only constructor
 * sets all four in the order of its arguments.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

public class GoodsReqParams {
    @SerializedName("method")
    public String method;
    @SerializedName("fansId")
    public String fansId;
    @SerializedName("page")
    public String page;
    @SerializedName("size")
    public String size;
    public GoodsReqParams(String method,String fansId,String page,String size){
        this.method = method;
        this.fansId = fansId;
        this.page = page;
        this.size = size;
    }
}
