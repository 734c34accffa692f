/* DBFlow replacement (From): the table part of a query; queries run through Where. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {

    final String head;
    final Class<T> table;

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
