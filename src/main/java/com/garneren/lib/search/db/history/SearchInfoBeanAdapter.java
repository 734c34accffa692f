package com.garneren.lib.search.db.history;

import android.content.ContentValues;

import com.garneren.lib.search.db.StringConverter;
import com.raizlabs.android.dbflow.a.h;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.a.c;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.structure.a.g;
import com.raizlabs.android.dbflow.structure.a.i;
import com.raizlabs.android.dbflow.structure.a.j;
import com.raizlabs.android.dbflow.structure.e;

/**
 * DBFlow adapter mapping {@link SearchInfoBean} to the {@code SearchInfoBean} table.
 */
public final class SearchInfoBeanAdapter extends e {

  public static final com.raizlabs.android.dbflow.sql.language.a.b<Long> hintIdProperty =
      new com.raizlabs.android.dbflow.sql.language.a.b<>((Class<?>) SearchInfoBean.class, "hintId");

  /**
   * id is a TEXT column here and not the key; rows are keyed by hintId.
   */
  public static final c<String, String> idProperty =
      new c<>((Class<?>) SearchInfoBean.class, "id", true, new c.a_2() {
        @Override
        public h al(Class<?> table) {
          // Casts to SearchInfoBeanAdapter, so the table must be served by this adapter type or
          // the cast throws ClassCastException.
          return ((SearchInfoBeanAdapter)FlowManager.aw(table)).stringConverter;
        }
      });

  public static final c<String, String> searchTextProperty =
      new c<>((Class<?>) SearchInfoBean.class, "searchText", true, new c.a_2() {
        @Override
        public h al(Class<?> table) {
          return ((SearchInfoBeanAdapter)FlowManager.aw(table)).stringConverter;
        }
      });

  public static final c<String, String> pageNameProperty =
      new c<>((Class<?>) SearchInfoBean.class, "pageName", true, new c.a_2() {
        @Override
        public h al(Class<?> table) {
          return ((SearchInfoBeanAdapter)FlowManager.aw(table)).stringConverter;
        }
      });

  public static final c<String, String> searchHotProperty =
      new c<>((Class<?>) SearchInfoBean.class, "searchHot", true, new c.a_2() {
        @Override
        public h al(Class<?> table) {
          return ((SearchInfoBeanAdapter)FlowManager.aw(table)).stringConverter;
        }
      });

  public static final com.raizlabs.android.dbflow.sql.language.a.b<Integer> entranceLocationProperty =
      new com.raizlabs.android.dbflow.sql.language.a.b<>((Class<?>) SearchInfoBean.class, "entranceLocation");

  /**
   * Order matches the table's columns: hintId, id, searchText, pageName, searchHot,
   * entranceLocation.
   */
  public static final com.raizlabs.android.dbflow.sql.language.a.a_2[] allColumnProperties = new com.raizlabs.android.dbflow.sql.language.a.a_2[]{
      hintIdProperty, idProperty, searchTextProperty, pageNameProperty, searchHotProperty, entranceLocationProperty};

  private final StringConverter stringConverter = new StringConverter();

  // Untyped callbacks of the base adapter, delegating to the typed methods below.
  @Override
  public void a(ContentValues contentValues, Object model) {
    fillContentValues(contentValues, (SearchInfoBean) model);
  }

  @Override
  public void a(g statement, Object model) {
    bindDeleteId(statement, (SearchInfoBean) model);
  }

  @Override
  public void a(g statement, Object model, int startIndex) {
    bindValuesAt(statement, (SearchInfoBean) model, startIndex);
  }

  @Override
  public void a(j cursor, Object model) {
    readCursor(cursor, (SearchInfoBean) model);
  }

  @Override
  public boolean a(Object model, i wrapper) {
    return exists((SearchInfoBean) model, wrapper);
  }

  @Override
  public m ag(Object model) {
    return getPrimaryKeyCondition((SearchInfoBean) model);
  }

  @Override
  public void b(g statement, Object model) {
    bindUpdateValues(statement, (SearchInfoBean) model);
  }

  @Override
  public Object newInstance() {
    return newSearchInfoBean();
  }

  @Override
  public final Class<SearchInfoBean> Vz() {
    return SearchInfoBean.class;
  }

  public SearchInfoBeanAdapter(com.raizlabs.android.dbflow.config.b databaseHolder) {
    super(databaseHolder);
  }

  public final SearchInfoBean newSearchInfoBean() {
    return new SearchInfoBean();
  }

  @Override
  public final String getTableName() {
    return "`SearchInfoBean`";
  }

  /**
   * hintId is included because the table does not assign it, so callers supply the key. Null
   * strings are stored as SQL NULL without going through the converter.
   */
  public final void fillContentValues(ContentValues contentValues, SearchInfoBean model) {
    contentValues.put("`hintId`", model.hintId);
    contentValues.put("`id`", model.id != null ? stringConverter.lG(model.id) : null);
    contentValues.put("`searchText`", model.searchText != null ? stringConverter.lG(model.searchText) : null);
    contentValues.put("`pageName`", model.pageName != null ? stringConverter.lG(model.pageName) : null);
    contentValues.put("`searchHot`", model.searchHot != null ? stringConverter.lG(model.searchHot) : null);
    contentValues.put("`entranceLocation`", model.entranceLocation);
  }

  /**
   * Writes placeholders startIndex+1 to startIndex+6. With startIndex 0 these are slots 1 to 6 of
   * the six-column insert, in its column order.
   */
  public final void bindValuesAt(g statement, SearchInfoBean model, int startIndex) {
    statement.bindLong(startIndex + 1, model.hintId);
    statement.D(startIndex + 2, model.id != null ? stringConverter.lG(model.id) : null);
    statement.D(startIndex + 3, model.searchText != null ? stringConverter.lG(model.searchText) : null);
    statement.D(startIndex + 4, model.pageName != null ? stringConverter.lG(model.pageName) : null);
    statement.D(startIndex + 5, model.searchHot != null ? stringConverter.lG(model.searchHot) : null);
    statement.bindLong(startIndex + 6, model.entranceLocation);
  }

  /**
   * Follows the update statement: hintId is bound at 1 for SET and at 7 for WHERE. Both come from
   * the same field, so this update can never change a row's key.
   */
  public final void bindUpdateValues(g statement, SearchInfoBean model) {
    statement.bindLong(1, model.hintId);
    statement.D(2, model.id != null ? stringConverter.lG(model.id) : null);
    statement.D(3, model.searchText != null ? stringConverter.lG(model.searchText) : null);
    statement.D(4, model.pageName != null ? stringConverter.lG(model.pageName) : null);
    statement.D(5, model.searchHot != null ? stringConverter.lG(model.searchHot) : null);
    statement.bindLong(6, model.entranceLocation);
    statement.bindLong(7, model.hintId);
  }

  /**
   * Deletes by hintId, not by the text id column.
   */
  public final void bindDeleteId(g statement, SearchInfoBean model) {
    statement.bindLong(1, model.hintId);
  }

  /**
   * Missing columns (index -1) and SQL NULLs both pass null to the converter, whose result becomes
   * the field value.
   */
  public final void readCursor(j cursor, SearchInfoBean model) {
    model.hintId = cursor.oP("hintId");
    final int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = stringConverter.lH(cursor.getString(index_id));
    } else {
      model.id = stringConverter.lH(null);
    }
    final int index_searchText = cursor.getColumnIndex("searchText");
    if (index_searchText != -1 && !cursor.isNull(index_searchText)) {
      model.searchText = stringConverter.lH(cursor.getString(index_searchText));
    } else {
      model.searchText = stringConverter.lH(null);
    }
    final int index_pageName = cursor.getColumnIndex("pageName");
    if (index_pageName != -1 && !cursor.isNull(index_pageName)) {
      model.pageName = stringConverter.lH(cursor.getString(index_pageName));
    } else {
      model.pageName = stringConverter.lH(null);
    }
    final int index_searchHot = cursor.getColumnIndex("searchHot");
    if (index_searchHot != -1 && !cursor.isNull(index_searchHot)) {
      model.searchHot = stringConverter.lH(cursor.getString(index_searchHot));
    } else {
      model.searchHot = stringConverter.lH(null);
    }
    model.entranceLocation = cursor.oO("entranceLocation");
  }

  /**
   * Always runs the query. Unlike HistoryBean there is no positive-key guard, so a hintId of 0 can
   * name a real row.
   */
  public final boolean exists(SearchInfoBean model, i wrapper) {
    return p.c().aC(SearchInfoBean.class).a(getPrimaryKeyCondition(model)).f(wrapper);
  }

  /**
   * The key condition uses hintId only, so two beans with equal hintId but different id text match
   * the same row.
   */
  public final m getPrimaryKeyCondition(SearchInfoBean model) {
    m clause = m.aDv();
    clause.b(hintIdProperty.aX(model.hintId));
    return clause;
  }

  @Override
  public final String VB() {
    return "INSERT INTO `SearchInfoBean`(`hintId`,`id`,`searchText`,`pageName`,`searchHot`,`entranceLocation`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String VC() {
    return "UPDATE `SearchInfoBean` SET `hintId`=?,`id`=?,`searchText`=?,`pageName`=?,`searchHot`=?,`entranceLocation`=? WHERE `hintId`=?";
  }

  @Override
  public final String VD() {
    return "DELETE FROM `SearchInfoBean` WHERE `hintId`=?";
  }

  /**
   * hintId is declared INTEGER with PRIMARY KEY, so inserting a duplicate hintId violates the
   * constraint. IF NOT EXISTS means an existing table keeps its old schema when this string
   * changes.
   */
  @Override
  public final String VE() {
    return "CREATE TABLE IF NOT EXISTS `SearchInfoBean`(`hintId` INTEGER, `id` TEXT, `searchText` TEXT, `pageName` TEXT, `searchHot` TEXT, `entranceLocation` INTEGER, PRIMARY KEY(`hintId`))";
  }
}
