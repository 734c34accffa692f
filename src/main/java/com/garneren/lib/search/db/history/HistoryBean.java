/*
 * One saved search keyword, grouped by storeType, with an id and a date value.
 */
package com.garneren.lib.search.db.history;

/**
 * 搜索历史：一条关键字，按 storeType（入口/区域）分开保存。
 */
public class HistoryBean {

  public long id;

  public String storeType;

  public String keyword;

  public long date;
}
