/* DBFlow replacement (IProperty): a column of a table. */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    String getColumnName();
}
