/*
 * Request body for a search, serialized by Gson under the keys shown. Paging defaults to page 1
 * with 20 rows, so a caller that sets neither field asks for the first 20 hits.
 */
package com.garneren.business.search.home.model.param;

import com.google.gson.annotations.SerializedName;

/**
 * 综合搜索请求。searchType 为空时各类结果都查；否则只查该类（service / union / theme / zqh）。
 */
public class SearchParam {

  @SerializedName("keyword")
  public String keyword;

  @SerializedName("searchType")
  public String searchType;

  @SerializedName("source")
  public String source;

  @SerializedName("entranceLocation")
  public String entranceLocation;

  @SerializedName("entranceId")
  public String entranceId;

  @SerializedName("pageNo")
  public int pageNo = 1;

  @SerializedName("pageSize")
  public int pageSize = 20;

  @SerializedName("version")
  public String version;

  @SerializedName("preType")
  public String preType;
}
