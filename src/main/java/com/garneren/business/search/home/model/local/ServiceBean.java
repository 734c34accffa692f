/*
 * Holds one service as Gson parses it from the keys id, name, icon and url, and converts it into a
 * SearchSourceItem of the service type. The item's source is set to whatever the caller passes.
 */
package com.garneren.business.search.home.model.local;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.search.SearchTypes;
import com.garneren.lib.search.db.SearchSourceItem;

/**
 * 服务池中的一项服务。
 */
public class ServiceBean {

  @SerializedName("id")
  public String id;

  @SerializedName("name")
  public String name;

  @SerializedName("icon")
  public String icon;

  @SerializedName("url")
  public String url;

  /**
   * @param source 数据来源（"1" 为网络结果）
   */
  public SearchSourceItem convert(String source) {
    SearchSourceItem item = new SearchSourceItem();
    item.name = name;
    item.url = url;
    item.iconUrl = icon;
    // The source is stored as given, null included; id is not copied into the item.
    item.source = source;
    item.type = SearchTypes.TYPE_SERVICE;
    item.itemType = SearchTypes.toItemType(SearchTypes.TYPE_SERVICE);
    return item;
  }
}
