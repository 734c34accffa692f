package com.garneren.business.search.more.view;

import com.garneren.business.search.more.model.SearchResult;

/**
 * Receives a page of results together with the page number it belongs to, or an error code and
 * message.
 */
public interface MoreResultView {

  void onSearchResult(SearchResult result, int pageNo);

  void onSearchError(String code, String msg);
}
