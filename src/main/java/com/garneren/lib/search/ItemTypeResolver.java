package com.garneren.lib.search;

/**
 * 把搜索类型（主题编号）换成列表的 item type。
 */
public interface ItemTypeResolver {

  int getItemType(String type);
}
