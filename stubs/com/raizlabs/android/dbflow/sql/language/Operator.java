/* DBFlow replacement (Operator): "column = ?" with its value given as a parameter. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Writes `column`=? and binds the value as a string, or writes IS NULL for null.
 */
public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final Object value;

    public Operator(String columnName, Object value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        if (value == null) {
            query.append('`').append(columnName).append("` IS NULL");
        } else {
            query.append('`').append(columnName).append("`=?");
            args.add(String.valueOf(value));
        }
    }
}
