/*
 * Lets DBFlow store ServicePoolBean rows in a SQLite table of the same name. It supplies the SQL
 * for create, insert, update and delete, binds a bean's two string fields to those statements, and
 * reads a row back into a bean. identifier is the primary key, so the existence check, update and
 * delete all match on it alone, and a second bean with the same identifier targets the same row.
 */
package com.pingan.smt.servicepool.net.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * DBFlow table adapter of {@link ServicePoolBean}: table `ServicePoolBean`, columns identifier (primary key) and route.
 */
public final class ServicePoolBean_Table extends ModelAdapter<ServicePoolBean> {

    /**
     * Typed column handles used to build query conditions, such as the primary key clause below.
     */
    public static final Property<String> identifier = new Property<>(ServicePoolBean.class, "identifier");

    public static final Property<String> route = new Property<>(ServicePoolBean.class, "route");

    public ServicePoolBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<ServicePoolBean> getModelClass() {
        return ServicePoolBean.class;
    }

    @Override
    public String getTableName() {
        return "`ServicePoolBean`";
    }

    @Override
    public ServicePoolBean newInstance() {
        return new ServicePoolBean();
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, ServicePoolBean model) {
        // Columns are found by name rather than by position, so the order of the query's columns
        // does not matter here.
        model.identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        model.route = cursor.getString(cursor.getColumnIndex("route"));
    }

    @Override
    public boolean exists(ServicePoolBean model, DatabaseWrapper wrapper) {
        // A bean exists when a count query filtered by its identifier finds any row.
        return SQLite.selectCountOf().from(ServicePoolBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(ServicePoolBean model) {
        // Matches rows on identifier only; route plays no part in finding a row.
        return OperatorGroup.clause().and(identifier.eq(model.identifier));
    }

    @Override
    public void bindToInsertValues(ContentValues values, ServicePoolBean model) {
        values.put("`identifier`", model.identifier);
        values.put("`route`", model.route);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, ServicePoolBean model, int start) {
        // DBFlow passes the starting offset, and the values take positions start+1 and start+2.
        // With start 0 they fill the two placeholders of the insert query in column order.
        statement.bindStringOrNull(start + 1, model.identifier);
        statement.bindStringOrNull(start + 2, model.route);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, ServicePoolBean model) {
        // Reuses the insert binding for positions 1 and 2 (the SET part), then binds the
        // identifier again at 3 for the WHERE clause. An update therefore only touches the row
        // whose key equals the bean's current identifier.
        bindToInsertStatement(statement, model, 0);
        statement.bindStringOrNull(3, model.identifier);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, ServicePoolBean model) {
        // The identifier is the single placeholder of the delete query.
        statement.bindStringOrNull(1, model.identifier);
    }

    @Override
    public String getCompiledStatementQuery() {
        // Placeholder order must stay identifier, route, matching bindToInsertStatement.
        return "INSERT INTO `ServicePoolBean`(`identifier`,`route`) VALUES (?,?)";
    }

    @Override
    public String getUpdateStatementQuery() {
        // Three placeholders: two for SET and the third for WHERE, bound in that order by
        // bindToUpdateStatement.
        return "UPDATE `ServicePoolBean` SET `identifier`=?,`route`=? WHERE `identifier`=?";
    }

    @Override
    public String getDeleteStatementQuery() {
        return "DELETE FROM `ServicePoolBean` WHERE `identifier`=?";
    }

    @Override
    public String getCreationQuery() {
        // IF NOT EXISTS lets this run against a database that already has the table, keeping its
        // rows.
        return "CREATE TABLE IF NOT EXISTS `ServicePoolBean`(`identifier` TEXT, `route` TEXT, PRIMARY KEY(`identifier`))";
    }
}
