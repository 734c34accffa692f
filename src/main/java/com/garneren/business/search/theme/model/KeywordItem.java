/*
 * Immutable pair of a recently searched keyword and its optional type, both set once by the
 * constructor.
 */
package com.garneren.business.search.theme.model;

/**
 * 最近搜索的一个关键字；type 为其所属类型，可为空。
 */
public class KeywordItem {

  public final String keyword;
  public final String type;

  public KeywordItem(String keyword, String type) {
    this.keyword = keyword;
    this.type = type;
  }
}
