/*
 * Maps SearchInfoBean objects to rows of the `SearchInfoBean` table for DBFlow. Each untyped
 * base-class callback casts the model and delegates to a typed method that holds the column logic.
 * The four text columns id, searchText, pageName and searchHot pass through the shared
 * stringConverter both ways, while hintId and entranceLocation are bound as longs. The key is
 * hintId, not the text column named id: update, delete, exists and the primary-key clause all
 * match on hintId. No auto-increment saver or id write-back is defined here, so every insert
 * binding writes the model's hintId as it is.
 */
package com.garneren.lib.search.db.history;

import android.content.ContentValues;

import com.garneren.lib.search.db.StringConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * DBFlow adapter mapping {@link SearchInfoBean} to the {@code SearchInfoBean} table.
 */
public final class SearchInfoBeanAdapter extends ModelAdapter {

  /**
   * The primary-key column; getPrimaryKeyCondition compares it. The idProperty below refers to an
   * ordinary text column, not to the key.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> hintIdProperty =
      new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) SearchInfoBean.class, "hintId");

  /**
   * The converter is resolved lazily from the adapter that FlowManager has registered for the
   * table. The cast therefore only holds while that adapter is a SearchInfoBeanAdapter.
   */
  public static final TypeConvertedProperty<String, String> idProperty =
      new TypeConvertedProperty<>((Class<?>) SearchInfoBean.class, "id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((SearchInfoBeanAdapter)FlowManager.getModelAdapter(table)).stringConverter;
        }
      });

  public static final TypeConvertedProperty<String, String> searchTextProperty =
      new TypeConvertedProperty<>((Class<?>) SearchInfoBean.class, "searchText", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((SearchInfoBeanAdapter)FlowManager.getModelAdapter(table)).stringConverter;
        }
      });

  public static final TypeConvertedProperty<String, String> pageNameProperty =
      new TypeConvertedProperty<>((Class<?>) SearchInfoBean.class, "pageName", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((SearchInfoBeanAdapter)FlowManager.getModelAdapter(table)).stringConverter;
        }
      });

  public static final TypeConvertedProperty<String, String> searchHotProperty =
      new TypeConvertedProperty<>((Class<?>) SearchInfoBean.class, "searchHot", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((SearchInfoBeanAdapter)FlowManager.getModelAdapter(table)).stringConverter;
        }
      });

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> entranceLocationProperty =
      new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) SearchInfoBean.class, "entranceLocation");

  /**
   * In table column order, the same order as the column lists of the compiled insert and creation
   * queries.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumnProperties = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{
      hintIdProperty, idProperty, searchTextProperty, pageNameProperty, searchHotProperty, entranceLocationProperty};

  /**
   * One converter per adapter, used for all four text columns on every write and read path so that
   * stored and loaded values agree.
   */
  private final StringConverter stringConverter = new StringConverter();

  // Untyped callbacks of the base adapter, delegating to the typed methods below.
  @Override
  public void bindToInsertValues(ContentValues contentValues, Object model) {
    // Unlike an auto-increment adapter, these ContentValues always include the key hintId.
    fillContentValues(contentValues, (SearchInfoBean) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    bindDeleteId(statement, (SearchInfoBean) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int startIndex) {
    // With startIndex 0, the six values fill placeholders 1 to 6 of getCompiledStatementQuery;
    // this class defines no shorter insert query.
    bindValuesAt(statement, (SearchInfoBean) model, startIndex);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    readCursor(cursor, (SearchInfoBean) model);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    // Resolves to the typed overload below, because the cast argument is a SearchInfoBean.
    return exists((SearchInfoBean) model, wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryKeyCondition((SearchInfoBean) model);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    bindUpdateValues(statement, (SearchInfoBean) model);
  }

  @Override
  public Object newInstance() {
    return newSearchInfoBean();
  }

  @Override
  public final Class<SearchInfoBean> getModelClass() {
    return SearchInfoBean.class;
  }

  public SearchInfoBeanAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseHolder) {
    super(databaseHolder);
  }

  public final SearchInfoBean newSearchInfoBean() {
    return new SearchInfoBean();
  }

  @Override
  public final String getTableName() {
    return "`SearchInfoBean`";
  }

  public final void fillContentValues(ContentValues contentValues, SearchInfoBean model) {
    // hintId and entranceLocation are put unconverted, while the text fields go through the
    // converter.
    contentValues.put("`hintId`", model.hintId);
    // A null field becomes a null column value without reaching the converter; the same rule
    // applies to the three text columns that follow.
    contentValues.put("`id`", model.id != null ? stringConverter.getDBValue(model.id) : null);
    contentValues.put("`searchText`", model.searchText != null ? stringConverter.getDBValue(model.searchText) : null);
    contentValues.put("`pageName`", model.pageName != null ? stringConverter.getDBValue(model.pageName) : null);
    contentValues.put("`searchHot`", model.searchHot != null ? stringConverter.getDBValue(model.searchHot) : null);
    contentValues.put("`entranceLocation`", model.entranceLocation);
  }

  public final void bindValuesAt(DatabaseStatement statement, SearchInfoBean model, int startIndex) {
    // Offsets follow the column order: with startIndex 0, hintId is placeholder 1 and
    // entranceLocation is placeholder 6.
    statement.bindLong(startIndex + 1, model.hintId);
    statement.bindStringOrNull(startIndex + 2, model.id != null ? stringConverter.getDBValue(model.id) : null);
    statement.bindStringOrNull(startIndex + 3, model.searchText != null ? stringConverter.getDBValue(model.searchText) : null);
    statement.bindStringOrNull(startIndex + 4, model.pageName != null ? stringConverter.getDBValue(model.pageName) : null);
    statement.bindStringOrNull(startIndex + 5, model.searchHot != null ? stringConverter.getDBValue(model.searchHot) : null);
    // Bound as a long, although readCursor loads it back with getIntOrDefault as an int.
    statement.bindLong(startIndex + 6, model.entranceLocation);
  }

  public final void bindUpdateValues(DatabaseStatement statement, SearchInfoBean model) {
    // Placeholders 1 to 6 are the SET list and 7 is the WHERE hintId. The same hintId fills both,
    // so the update rewrites the row in place under its key.
    statement.bindLong(1, model.hintId);
    statement.bindStringOrNull(2, model.id != null ? stringConverter.getDBValue(model.id) : null);
    statement.bindStringOrNull(3, model.searchText != null ? stringConverter.getDBValue(model.searchText) : null);
    statement.bindStringOrNull(4, model.pageName != null ? stringConverter.getDBValue(model.pageName) : null);
    statement.bindStringOrNull(5, model.searchHot != null ? stringConverter.getDBValue(model.searchHot) : null);
    statement.bindLong(6, model.entranceLocation);
    statement.bindLong(7, model.hintId);
  }

  public final void bindDeleteId(DatabaseStatement statement, SearchInfoBean model) {
    // Deletes by hintId only; the text id column plays no part.
    statement.bindLong(1, model.hintId);
  }

  public final void readCursor(FlowCursor cursor, SearchInfoBean model) {
    // If the column is missing or NULL, the cursor's default long is used instead.
    model.hintId = cursor.getLongOrDefault("hintId");
    final int index_id = cursor.getColumnIndex("id");
    // An index of -1 means the cursor lacks this column. In that case, as with a SQL NULL, the
    // converter receives null instead of a cell value.
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = stringConverter.getModelValue(cursor.getString(index_id));
    } else {
      model.id = stringConverter.getModelValue(null);
    }
    final int index_searchText = cursor.getColumnIndex("searchText");
    if (index_searchText != -1 && !cursor.isNull(index_searchText)) {
      model.searchText = stringConverter.getModelValue(cursor.getString(index_searchText));
    } else {
      model.searchText = stringConverter.getModelValue(null);
    }
    final int index_pageName = cursor.getColumnIndex("pageName");
    if (index_pageName != -1 && !cursor.isNull(index_pageName)) {
      model.pageName = stringConverter.getModelValue(cursor.getString(index_pageName));
    } else {
      model.pageName = stringConverter.getModelValue(null);
    }
    final int index_searchHot = cursor.getColumnIndex("searchHot");
    if (index_searchHot != -1 && !cursor.isNull(index_searchHot)) {
      model.searchHot = stringConverter.getModelValue(cursor.getString(index_searchHot));
    } else {
      model.searchHot = stringConverter.getModelValue(null);
    }
    // Read as an int, matching the Property<Integer> type of entranceLocationProperty.
    model.entranceLocation = cursor.getIntOrDefault("entranceLocation");
  }

  public final boolean exists(SearchInfoBean model, DatabaseWrapper wrapper) {
    // There is no key-range shortcut here, so a COUNT query on hintId runs for every model passed
    // in.
    return SQLite.selectCountOf().from(SearchInfoBean.class).where(getPrimaryKeyCondition(model)).hasData(wrapper);
  }

  public final OperatorGroup getPrimaryKeyCondition(SearchInfoBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is the single column hintId, so the clause compares only hintId.
    clause.and(hintIdProperty.eq(model.hintId));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Six placeholders, including hintId, in the same order that bindValuesAt uses with startIndex
    // 0.
    return "INSERT INTO `SearchInfoBean`(`hintId`,`id`,`searchText`,`pageName`,`searchHot`,`entranceLocation`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The WHERE placeholder is the seventh binding, filled with the model's hintId by
    // bindUpdateValues.
    return "UPDATE `SearchInfoBean` SET `hintId`=?,`id`=?,`searchText`=?,`pageName`=?,`searchHot`=?,`entranceLocation`=? WHERE `hintId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is filled by bindDeleteId with the model's hintId.
    return "DELETE FROM `SearchInfoBean` WHERE `hintId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY(hintId) is a table constraint without AUTOINCREMENT. Because of IF NOT EXISTS,
    // an already created table is left unchanged.
    return "CREATE TABLE IF NOT EXISTS `SearchInfoBean`(`hintId` INTEGER, `id` TEXT, `searchText` TEXT, `pageName` TEXT, `searchHot` TEXT, `entranceLocation` INTEGER, PRIMARY KEY(`hintId`))";
  }
}
