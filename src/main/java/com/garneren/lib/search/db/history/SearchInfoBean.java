/*
 * JSON model of a search entry. Each @SerializedName pins the JSON key, so renaming a field still
 * parses the same key. hintId is numeric while id is text.
 */
package com.garneren.lib.search.db.history;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索入口：页面 pageName 的搜索框提示 searchText 与热词 searchHot。
 */
public class SearchInfoBean {

  @SerializedName("hintId")
  public long hintId;

  @SerializedName("id")
  public String id;

  @SerializedName("searchText")
  public String searchText;

  @SerializedName("pageName")
  public String pageName;

  @SerializedName("searchHot")
  public String searchHot;

  @SerializedName("entranceLocation")
  public int entranceLocation;
}
