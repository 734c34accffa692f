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
 * DBFlow adapter mapping {@link HistoryBean} to the {@code HistoryBean} table.
 */
public final class HistoryBeanAdapter extends e {


  public static final com.raizlabs.android.dbflow.sql.language.a.b<Long> idProperty =
      new com.raizlabs.android.dbflow.sql.language.a.b<>((Class<?>) HistoryBean.class, "id");

  public static final c<String, String> storeTypeProperty =
      new c<>((Class<?>) HistoryBean.class, "storeType", true, new c.a_2() {
        // The cast assumes the adapter FlowManager returns for this table is a HistoryBeanAdapter;
        // any other adapter type makes this throw ClassCastException.
        @Override
        public h al(Class<?> table) {
          return ((HistoryBeanAdapter)FlowManager.aw(table)).stringConverter;
        }
      });

  public static final c<String, String> keywordProperty =
      new c<>((Class<?>) HistoryBean.class, "keyword", true, new c.a_2() {
        @Override
        public h al(Class<?> table) {
          return ((HistoryBeanAdapter)FlowManager.aw(table)).stringConverter;
        }
      });

  public static final com.raizlabs.android.dbflow.sql.language.a.b<Long> dateProperty =
      new com.raizlabs.android.dbflow.sql.language.a.b<>((Class<?>) HistoryBean.class, "date");

  /**
   * Order follows the table's columns: id, storeType, keyword, date.
   */
  public static final com.raizlabs.android.dbflow.sql.language.a.a_2[] allColumnProperties = new com.raizlabs.android.dbflow.sql.language.a.a_2[]{
      idProperty, storeTypeProperty, keywordProperty, dateProperty};

  /**
   * Each adapter instance has its own converter; the static properties reach it through the
   * adapter instance, not through a shared static.
   */
  private final StringConverter stringConverter = new StringConverter();

  // Untyped callbacks of the base adapter, delegating to the typed methods below.
  @Override
  public void a(ContentValues contentValues, Object model) {
    fillContentValues(contentValues, (HistoryBean) model);
  }

  @Override
  public void a(g statement, Object model) {
    bindDeleteId(statement, (HistoryBean) model);
  }

  @Override
  public void a(g statement, Object model, int startIndex) {
    bindValuesAt(statement, (HistoryBean) model, startIndex);
  }

  @Override
  public void a(j cursor, Object model) {
    readCursor(cursor, (HistoryBean) model);
  }

  @Override
  public void a(Object model, Number id) {
    setId((HistoryBean) model, id);
  }

  @Override
  public boolean a(Object model, i wrapper) {
    return exists((HistoryBean) model, wrapper);
  }

  @Override
  public Number aN(Object model) {
    return getId((HistoryBean) model);
  }

  @Override
  public m ag(Object model) {
    return getPrimaryKeyCondition((HistoryBean) model);
  }

  @Override
  public void b(ContentValues contentValues, Object model) {
    fillContentValuesWithId(contentValues, (HistoryBean) model);
  }

  @Override
  public void b(g statement, Object model) {
    bindUpdateValues(statement, (HistoryBean) model);
  }

  @Override
  public void c(g statement, Object model) {
    bindInsertValues(statement, (HistoryBean) model);
  }

  @Override
  public Object newInstance() {
    return newHistoryBean();
  }

  @Override
  public final Class<HistoryBean> Vz() {
    return HistoryBean.class;
  }

  public HistoryBeanAdapter(com.raizlabs.android.dbflow.config.b databaseHolder) {
    super(databaseHolder);
  }

  public final HistoryBean newHistoryBean() {
    return new HistoryBean();
  }

  /**
   * Narrows any Number to long, so a fractional or oversized value is truncated. A null id throws.
   */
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
  public final com.raizlabs.android.dbflow.sql.c.b<HistoryBean> apq() {
    return new com.raizlabs.android.dbflow.sql.c.a_2<>();
  }

  /**
   * Leaves id out so that an insert built from these values lets SQLite assign it through
   * AUTOINCREMENT. A null storeType or keyword is stored as SQL NULL without going through the
   * converter.
   */
  public final void fillContentValues(ContentValues contentValues, HistoryBean model) {
    contentValues.put("`storeType`", model.storeType != null ? stringConverter.lG(model.storeType) : null);
    contentValues.put("`keyword`", model.keyword != null ? stringConverter.lG(model.keyword) : null);
    contentValues.put("`date`", model.date);
  }

  public final void fillContentValuesWithId(ContentValues contentValues, HistoryBean model) {
    contentValues.put("`id`", model.id);
    fillContentValues(contentValues, model);
  }

  /**
   * Writes placeholders startIndex+1 to startIndex+3. With startIndex 0 they fill the three slots
   * of the insert without id; with 1 they fill slots 2 to 4 after id.
   */
  public final void bindValuesAt(g statement, HistoryBean model, int startIndex) {
    statement.D(startIndex + 1, model.storeType != null ? stringConverter.lG(model.storeType) : null);
    statement.D(startIndex + 2, model.keyword != null ? stringConverter.lG(model.keyword) : null);
    statement.bindLong(startIndex + 3, model.date);
  }

  /**
   * Index 1 is id, then bindValuesAt(…, 1) fills 2, 3 and 4, matching the four-column insert
   * order.
   */
  public final void bindInsertValues(g statement, HistoryBean model) {
    statement.bindLong(1, model.id);
    bindValuesAt(statement, model, 1);
  }

  /**
   * Index order must match the update statement: id is bound at 1 for SET and again at 5 for
   * WHERE. Both come from the same field, so an update never moves a row to a new id.
   */
  public final void bindUpdateValues(g statement, HistoryBean model) {
    statement.bindLong(1, model.id);
    statement.D(2, model.storeType != null ? stringConverter.lG(model.storeType) : null);
    statement.D(3, model.keyword != null ? stringConverter.lG(model.keyword) : null);
    statement.bindLong(4, model.date);
    statement.bindLong(5, model.id);
  }

  public final void bindDeleteId(g statement, HistoryBean model) {
    statement.bindLong(1, model.id);
  }

  /**
   * An absent column (index -1) and a SQL NULL both reach the converter as null, so the
   * converter's result for null decides the field value.
   */
  public final void readCursor(j cursor, HistoryBean model) {
    model.id = cursor.oP("id");
    final int index_storeType = cursor.getColumnIndex("storeType");
    if (index_storeType != -1 && !cursor.isNull(index_storeType)) {
      model.storeType = stringConverter.lH(cursor.getString(index_storeType));
    } else {
      model.storeType = stringConverter.lH(null);
    }
    final int index_keyword = cursor.getColumnIndex("keyword");
    if (index_keyword != -1 && !cursor.isNull(index_keyword)) {
      model.keyword = stringConverter.lH(cursor.getString(index_keyword));
    } else {
      model.keyword = stringConverter.lH(null);
    }
    model.date = cursor.oP("date");
  }

  public final boolean exists(HistoryBean model, i wrapper) {
    // An id of 0 or below is reported as not existing without running a query, so a bean still
    // holding the default id is treated as new.
    return model.id > 0 && p.c().aC(HistoryBean.class).a(getPrimaryKeyCondition(model)).f(wrapper);
  }

  public final m getPrimaryKeyCondition(HistoryBean model) {
    m clause = m.aDv();
    clause.b(idProperty.aX(model.id));
    return clause;
  }

  @Override
  public final String VB() {
    return "INSERT INTO `HistoryBean`(`id`,`storeType`,`keyword`,`date`) VALUES (?,?,?,?)";
  }

  @Override
  public final String VC() {
    return "UPDATE `HistoryBean` SET `id`=?,`storeType`=?,`keyword`=?,`date`=? WHERE `id`=?";
  }

  @Override
  public final String VD() {
    return "DELETE FROM `HistoryBean` WHERE `id`=?";
  }

  /**
   * IF NOT EXISTS leaves an existing table untouched, so editing this schema does not change
   * tables already created on a device.
   */
  @Override
  public final String VE() {
    return "CREATE TABLE IF NOT EXISTS `HistoryBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `storeType` TEXT, `keyword` TEXT, `date` INTEGER)";
  }

  @Override
  public final String apr() {
    return "INSERT INTO `HistoryBean`(`storeType`,`keyword`,`date`) VALUES (?,?,?)";
  }
}
