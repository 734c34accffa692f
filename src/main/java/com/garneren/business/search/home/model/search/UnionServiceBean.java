/*
 * Adapts a government-enterprise service record parsed by Gson to SearchItem. It reports TYPE_ZQH
 * as its search type, has no date and no icon, and uses content as its body text.
 */
package com.garneren.business.search.home.model.search;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.business.search.SearchTypes;
import com.garneren.lib.search.SearchItem;

/**
 * 政企服务：标题与内容。
 */
public class UnionServiceBean implements SearchItem {

  @SerializedName("title")
  public String title;

  @SerializedName("content")
  public String content;

  @SerializedName("url")
  public String url;

  @Override
  public String title() {
    return title;
  }

  @Override
  public String content() {
    return content;
  }

  @Override
  public String date() {
    return null;
  }

  @Override
  public String url() {
    return url;
  }

  @Override
  public String searchType() {
    return SearchTypes.TYPE_ZQH;
  }

  @Override
  public String jsonContent() {
    // Serializes title, content and url under their JSON keys.
    return new Gson().toJson(this);
  }

  @Override
  public String icon() {
    return null;
  }

  @Override
  public int getItemType() {
    // Derived from searchType() rather than stored, so the two cannot disagree.
    return SearchTypes.toItemType(searchType());
  }
}
