/*
 * Callback through which a screen receives the saved search history entries to display.
 */
package com.garneren.business.search.theme.view;

import com.garneren.lib.search.db.history.HistoryBean;

import java.util.List;

public interface HistoryView {

  void showHistory(List<HistoryBean> list);
}
