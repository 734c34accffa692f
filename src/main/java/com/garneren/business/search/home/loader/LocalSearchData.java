package com.garneren.business.search.home.loader;

import com.garneren.business.search.more.model.SearchResult;
import com.garneren.lib.search.SearchItem;
import com.garneren.lib.search.db.SearchSourceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 首页搜索预加载的数据（类型 "1" 服务，"2" 部门），供本地搜索使用。
 */
public final class LocalSearchData {

  private static final Map<String, List<SearchSourceItem>> DATA = new ConcurrentHashMap<>();

  private LocalSearchData() {
  }

  static void store(String dataType, SearchResult result) {
    List<SearchSourceItem> list = new ArrayList<>();
    for (SearchItem item : result.items) {
      if (item instanceof SearchSourceItem) {
        list.add((SearchSourceItem) item);
      }
    }
    DATA.put(dataType, list);
  }

  /**
   * Items of dataType whose name contains keyword (letters compared without case), with the match
   * range in start/end; an empty keyword gives every item.
   */
  public static List<SearchSourceItem> search(String dataType, String keyword) {
    List<SearchSourceItem> hits = new ArrayList<>();
    List<SearchSourceItem> list = DATA.get(dataType);
    if (list == null) {
      return hits;
    }
    String k = keyword == null ? "" : keyword.trim().toLowerCase();
    for (SearchSourceItem item : list) {
      int start = item.name == null ? -1 : item.name.toLowerCase().indexOf(k);
      if (start < 0) {
        continue;
      }
      SearchSourceItem hit = new SearchSourceItem();
      hit.name = item.name;
      hit.url = item.url;
      hit.iconUrl = item.iconUrl;
      hit.type = item.type;
      hit.source = item.source;
      hit.itemType = item.itemType;
      hit.start = start;
      hit.end = start + k.length();
      hits.add(hit);
    }
    return hits;
  }
}
