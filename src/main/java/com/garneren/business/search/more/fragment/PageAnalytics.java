/*
 * Records page events through StatisticsManager; trackPage sends its argument, while setPage only
 * stores a name.
 */
package com.garneren.business.search.more.fragment;

import com.garneren.lib.statistics.StatisticsManager;

/**
 * 结果页的页面统计。
 */
public class PageAnalytics {

  private String page;

  public void setPage(String page) {
    this.page = page;
  }

  public void trackPage(String pageName) {
    StatisticsManager.getInstance().onEvent(pageName);
  }
}
