/*
 * Maps HistoryBean objects to rows of the `HistoryBean` SQLite table for DBFlow. It supplies the
 * table's SQL, binds model fields to insert, update and delete statements or to ContentValues, and
 * fills a model from a cursor row. Each untyped base-class callback casts the model and hands it
 * to one typed method, so all column logic sits in the typed methods. The text columns storeType
 * and keyword pass through the shared stringConverter in both directions, while id and date are
 * written unconverted. The id is auto-incremented: the insert query leaves it out, and the saver
 * writes the new row id back through setId.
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
 * DBFlow adapter mapping {@link HistoryBean} to the {@code HistoryBean} table.
 */
public final class HistoryBeanAdapter extends ModelAdapter {


  /**
   * Column handles for building queries; getPrimaryKeyCondition uses idProperty to form its `id =
   * ?` clause.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> idProperty =
      new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) HistoryBean.class, "id");

  /**
   * The converter is looked up lazily: FlowManager returns the adapter registered for the table,
   * and its stringConverter is read. The cast therefore only holds while that registered adapter
   * is a HistoryBeanAdapter.
   */
  public static final TypeConvertedProperty<String, String> storeTypeProperty =
      new TypeConvertedProperty<>((Class<?>) HistoryBean.class, "storeType", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((HistoryBeanAdapter)FlowManager.getModelAdapter(table)).stringConverter;
        }
      });

  public static final TypeConvertedProperty<String, String> keywordProperty =
      new TypeConvertedProperty<>((Class<?>) HistoryBean.class, "keyword", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((HistoryBeanAdapter)FlowManager.getModelAdapter(table)).stringConverter;
        }
      });

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> dateProperty =
      new com.raizlabs.android.dbflow.sql.language.property.Property<>((Class<?>) HistoryBean.class, "date");

  /**
   * Listed in table column order, the same order as the column lists of the compiled insert and
   * creation queries.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumnProperties = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{
      idProperty, storeTypeProperty, keywordProperty, dateProperty};

  /**
   * One converter per adapter, shared by every write and read path for storeType and keyword so
   * that both directions use the same mapping.
   */
  private final StringConverter stringConverter = new StringConverter();

  // Untyped callbacks of the base adapter, delegating to the typed methods below.
  @Override
  public void bindToInsertValues(ContentValues contentValues, Object model) {
    fillContentValues(contentValues, (HistoryBean) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    bindDeleteId(statement, (HistoryBean) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int startIndex) {
    // The startIndex offsets all three bindings; with 0 they fill the three placeholders of
    // getInsertStatementQuery, which has no id column.
    bindValuesAt(statement, (HistoryBean) model, startIndex);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    readCursor(cursor, (HistoryBean) model);
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
    // Reached after an auto-increment insert, storing the row id that the database assigned.
    setId((HistoryBean) model, id);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return exists((HistoryBean) model, wrapper);
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getId((HistoryBean) model);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryKeyCondition((HistoryBean) model);
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, Object model) {
    // Unlike bindToInsertValues, this variant also writes id.
    fillContentValuesWithId(contentValues, (HistoryBean) model);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    bindUpdateValues(statement, (HistoryBean) model);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, Object model) {
    // Targets the four-placeholder query from getCompiledStatementQuery, which includes id.
    bindInsertValues(statement, (HistoryBean) model);
  }

  @Override
  public Object newInstance() {
    return newHistoryBean();
  }

  @Override
  public final Class<HistoryBean> getModelClass() {
    return HistoryBean.class;
  }

  public HistoryBeanAdapter(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseHolder) {
    super(databaseHolder);
  }

  public final HistoryBean newHistoryBean() {
    return new HistoryBean();
  }

  public final void setId(HistoryBean model, Number id) {
    model.id = id.longValue();
  }

  public final Number getId(HistoryBean model) {
    return model.id;
  }

  @Override
  public final String getTableName() {
    return "`HistoryBean`";
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<HistoryBean> createSingleModelSaver() {
    // Pairs with getInsertStatementQuery, which omits id, and with updateAutoIncrement, which
    // stores the assigned id back in the model.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
  }

  public final void fillContentValues(ContentValues contentValues, HistoryBean model) {
    // A null field becomes a null column value without being passed to the converter; date is
    // written unconverted.
    contentValues.put("`storeType`", model.storeType != null ? stringConverter.getDBValue(model.storeType) : null);
    contentValues.put("`keyword`", model.keyword != null ? stringConverter.getDBValue(model.keyword) : null);
    contentValues.put("`date`", model.date);
  }

  public final void fillContentValuesWithId(ContentValues contentValues, HistoryBean model) {
    // Written first so the key precedes the columns that fillContentValues adds.
    contentValues.put("`id`", model.id);
    fillContentValues(contentValues, model);
  }

  public final void bindValuesAt(DatabaseStatement statement, HistoryBean model, int startIndex) {
    // Binding indexes are 1-based: with startIndex 1, as passed by bindInsertValues, storeType,
    // keyword and date land on placeholders 2, 3 and 4.
    statement.bindStringOrNull(startIndex + 1, model.storeType != null ? stringConverter.getDBValue(model.storeType) : null);
    statement.bindStringOrNull(startIndex + 2, model.keyword != null ? stringConverter.getDBValue(model.keyword) : null);
    statement.bindLong(startIndex + 3, model.date);
  }

  public final void bindInsertValues(DatabaseStatement statement, HistoryBean model) {
    // The id takes placeholder 1 of the compiled INSERT, so the remaining columns are shifted by
    // passing startIndex 1.
    statement.bindLong(1, model.id);
    bindValuesAt(statement, model, 1);
  }

  public final void bindUpdateValues(DatabaseStatement statement, HistoryBean model) {
    // Placeholders 1 to 4 are the SET list and 5 is the WHERE id. The same id fills both, so the
    // matched row keeps its key.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.storeType != null ? stringConverter.getDBValue(model.storeType) : null);
    statement.bindStringOrNull(3, model.keyword != null ? stringConverter.getDBValue(model.keyword) : null);
    statement.bindLong(4, model.date);
    statement.bindLong(5, model.id);
  }

  public final void bindDeleteId(DatabaseStatement statement, HistoryBean model) {
    statement.bindLong(1, model.id);
  }

  public final void readCursor(FlowCursor cursor, HistoryBean model) {
    // The id column is read by name; if it is missing or NULL, the cursor's default long is used
    // instead.
    model.id = cursor.getLongOrDefault("id");
    final int index_storeType = cursor.getColumnIndex("storeType");
    // An index of -1 means the cursor lacks this column, for example when the query selected other
    // columns. In that case, as with a SQL NULL, the converter receives null instead of a cell
    // value.
    if (index_storeType != -1 && !cursor.isNull(index_storeType)) {
      model.storeType = stringConverter.getModelValue(cursor.getString(index_storeType));
    } else {
      model.storeType = stringConverter.getModelValue(null);
    }
    final int index_keyword = cursor.getColumnIndex("keyword");
    if (index_keyword != -1 && !cursor.isNull(index_keyword)) {
      model.keyword = stringConverter.getModelValue(cursor.getString(index_keyword));
    } else {
      model.keyword = stringConverter.getModelValue(null);
    }
    model.date = cursor.getLongOrDefault("date");
  }

  public final boolean exists(HistoryBean model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never saved and returns false without querying. Otherwise the
    // row exists when a COUNT query filtered on this id has data.
    return model.id > 0 && SQLite.selectCountOf().from(HistoryBean.class).where(getPrimaryKeyCondition(model)).hasData(wrapper);
  }

  public final OperatorGroup getPrimaryKeyCondition(HistoryBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is the single column id, so the clause compares only id.
    clause.and(idProperty.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-row insert that includes id, bound through bindToStatement; the query returned by
    // getInsertStatementQuery omits id so SQLite assigns it.
    return "INSERT INTO `HistoryBean`(`id`,`storeType`,`keyword`,`date`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HistoryBean` SET `id`=?,`storeType`=?,`keyword`=?,`date`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HistoryBean` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With IF NOT EXISTS, an existing table is left as it is, so column changes here do not reach
    // a table already created.
    return "CREATE TABLE IF NOT EXISTS `HistoryBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `storeType` TEXT, `keyword` TEXT, `date` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `HistoryBean`(`storeType`,`keyword`,`date`) VALUES (?,?,?)";
  }
}
