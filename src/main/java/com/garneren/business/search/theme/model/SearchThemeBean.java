/*
 * Gson-mapped theme entry handed to the search library as a SearchItem, whose type is the theme
 * id.
 */
package com.garneren.business.search.theme.model;

import com.google.gson.annotations.SerializedName;
import com.garneren.lib.search.bean.SearchItem;
import com.garneren.lib.search.utils.StringUtils;

public class SearchThemeBean implements SearchItem {

  /**
   * 主题
   */
  @SerializedName("themeName")
  public String themeName;
  /**
   * 主题编号
   */
  @SerializedName("id")
  public String id;

  @SerializedName("hasVerticalEntry")
  public int verticalEntryFlag;

  @SerializedName("showName")
  public String displayName;

  @Override
  public String type() {
    return id;
  }

  @Override
  public String keyword() {
    // Example: an empty showName with themeName "Food" yields "Food"; a non-empty showName always
    // wins.
    return StringUtils.isEmpty(displayName) ? themeName : displayName;
  }
}
