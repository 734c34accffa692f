/* DBFlow replacement (Delete): DELETE FROM a table, or every row of whole tables. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }

    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            FlowManager.getWritableDatabaseForTable(table)
                    .execSQL("DELETE FROM " + FlowManager.getModelAdapter(table).getTableName());
        }
    }
}
