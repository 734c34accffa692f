package com.garneren.business.search.more.view;

import com.garneren.business.search.more.model.result.AreaItem;
import com.garneren.business.search.more.model.result.DeptItem;

import java.util.List;

/**
 * Callbacks for a screen that loads hot words by area, department suggestions and department
 * results, and reports load errors with a number that says which list failed.
 */
public interface MoreSearchView {

  void onHotWordsLoaded(List<AreaItem> list);

  void onSuggestionsLoaded(List<DeptItem> list);

  void onResultsLoaded(List<DeptItem> list);

  /**
   * @param which 1 区域列表，2 部门列表，3 街道列表
   */
  void onLoadError(String code, String msg, int which);
}
