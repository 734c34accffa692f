/*
 * Paging parameters for a Gson request body; both ints are stored as strings, so the JSON carries
 * "pageNo":"2" rather than a number.
 */
package com.garneren.business.search.request;

import com.google.gson.annotations.SerializedName;

public class PageParams {
    /**
     * 页码
     */
    @SerializedName("pageNo")
    public String pageNo;

    /**
     * 每页条数
     */
    @SerializedName("pageSize")
    public String pageSize;

    public PageParams(int pageNo, int pageSize) {
        this.pageNo = pageNo + "";
        this.pageSize =  pageSize + "";
    }
}
