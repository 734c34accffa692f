/*
 * Holds one department as Gson parses it from id, name, icon and url, and converts it into a
 * SearchSourceItem of the union type. Unlike the service conversion, it sets no source and copies
 * no id.
 */
package com.garneren.business.search.home.model.local;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.search.SearchTypes;
import com.garneren.lib.search.db.SearchSourceItem;

/**
 * 服务部门（联办单位）。
 */
public class UnionBean {

  @SerializedName("id")
  public String id;

  @SerializedName("name")
  public String name;

  @SerializedName("icon")
  public String icon;

  @SerializedName("url")
  public String url;

  public SearchSourceItem convert() {
    SearchSourceItem item = new SearchSourceItem();
    item.name = name;
    item.url = url;
    item.iconUrl = icon;
    item.type = SearchTypes.TYPE_UNION;
    item.itemType = SearchTypes.toItemType(SearchTypes.TYPE_UNION);
    return item;
  }
}
