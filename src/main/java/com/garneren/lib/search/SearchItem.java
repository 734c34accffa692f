/*
 * Row data for the search result list: text fields for display and routing, plus the item type
 * inherited from MultiItemEntity.
 */
package com.garneren.lib.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一条搜索结果；getItemType() 决定由哪个 SearchItemProvider 显示。
 */
public interface SearchItem extends MultiItemEntity {

  String title();

  String content();

  String date();

  String url();

  String searchType();

  String jsonContent();

  String icon();
}
