/*
 * DBFlow database named "search" at version 1, holding the history and search-entry tables.
 */
package com.garneren.lib.search.db;

import com.garneren.lib.search.db.history.HistoryBeanAdapter;
import com.garneren.lib.search.db.history.SearchInfoBeanAdapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * 搜索库的数据库：HistoryBean 与 SearchInfoBean 两张表。
 */
public final class SearchDatabaseHolder extends DatabaseHolder {

  public SearchDatabaseHolder() {
    // Building the definition registers both model adapters with this holder through
    // addModelAdapter, so the instance does not need to be kept.
    new SearchDatabase(this);
  }

  static final class SearchDatabase extends DatabaseDefinition {

    SearchDatabase(DatabaseHolder holder) {
      addModelAdapter(new HistoryBeanAdapter(this), holder);
      addModelAdapter(new SearchInfoBeanAdapter(this), holder);
    }

    @Override
    public String getDatabaseName() {
      return "search";
    }

    @Override
    public int getDatabaseVersion() {
      // DBFlow compares this number with the installed database when deciding on migrations.
      return 1;
    }
  }
}
