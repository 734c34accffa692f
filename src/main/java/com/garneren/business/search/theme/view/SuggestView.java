/*
 * Screen side of search suggestions: it receives recent keywords, a single hint text and a list of
 * suggested themes to display.
 */
package com.garneren.business.search.theme.view;

import com.garneren.business.search.theme.model.KeywordItem;
import com.garneren.business.search.theme.model.SearchThemeBean;

import java.util.List;

public interface SuggestView {

  void showRecentKeywords(List<KeywordItem> list);

  void showHint(String hint);

  void showSuggestions(List<SearchThemeBean> list);
}
