/* DBFlow replacement (FlowManager): keeps the registered database holders and hands table work on to android.database.sqlite. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A static registry that init fills from each holder's table-to-database map and the lookups below
 * read. An unregistered table throws IllegalStateException in this stub, where DBFlow throws its
 * InvalidDBConfiguration.
 */
public final class FlowManager {

    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databaseForTable = new ConcurrentHashMap<>();

    private FlowManager() {
    }

    /** Adds the holders of this config to those registered before, so several modules can call init. */
    public static synchronized void init(FlowConfig flowConfig) {
        if (flowConfig.getContext() != null) {
            context = flowConfig.getContext().getApplicationContext();
        }
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.databaseHolders()) {
            DatabaseHolder holder;
            try {
                holder = holderClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create database holder " + holderClass, e);
            }
            databaseForTable.putAll(holder.databaseDefinitionMap);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = databaseForTable.get(table);
        if (definition == null) {
            throw new IllegalStateException("No database registered for " + table
                    + ": add its holder with FlowConfig.Builder.addDatabaseHolder");
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
