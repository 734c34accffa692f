/*
 * A local search hit adapted to the result list's SearchItem. name is the title, type the search
 * type and iconUrl the icon, with no content or date.
 */
package com.garneren.lib.search.db;

import com.google.gson.Gson;
import com.garneren.lib.search.SearchItem;

/**
 * 本地搜索命中的一条数据：name 中 [start, end) 为命中的关键字。
 */
public class SearchSourceItem implements SearchItem {

  public String name;
  /**
   * Half-open range within name, in the form highlightRange takes.
   */
  public int start;
  public int end;

  public String url;
  public String iconUrl;
  public String type;
  public String source;
  public int itemType;

  @Override
  public String title() {
    return name;
  }

  @Override
  public String content() {
    return null;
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
    return type;
  }

  @Override
  public String jsonContent() {
    // Serialises every public field, start, end and itemType included, with a fresh Gson on each
    // call.
    return new Gson().toJson(this);
  }

  @Override
  public String icon() {
    return iconUrl;
  }

  @Override
  public int getItemType() {
    return itemType;
  }
}
