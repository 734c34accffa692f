/*
 * Adapts a policy record parsed by Gson to the SearchItem interface the result adapter shows. The
 * department name serves as the content, there is no icon, and the search type is always the
 * policy type.
 */
package com.garneren.business.search.home.model.search;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.business.search.SearchTypes;
import com.garneren.lib.search.SearchItem;

/**
 * 政策：标题、发布部门与日期。
 */
public class PolicyBean implements SearchItem {

  @SerializedName("title")
  public String title;

  @SerializedName("deptName")
  public String deptName;

  @SerializedName("date")
  public String date;

  @SerializedName("url")
  public String url;

  @Override
  public String title() {
    return title;
  }

  @Override
  public String content() {
    return deptName;
  }

  @Override
  public String date() {
    return date;
  }

  @Override
  public String url() {
    return url;
  }

  @Override
  public String searchType() {
    return SearchTypes.TYPE_POLICY;
  }

  @Override
  public String jsonContent() {
    // Serializes the whole bean, so all four fields come back under their JSON keys.
    return new Gson().toJson(this);
  }

  @Override
  public String icon() {
    return null;
  }

  @Override
  public int getItemType() {
    // Derived from searchType() rather than stored, so it always follows the policy constant.
    return SearchTypes.toItemType(searchType());
  }
}
