/*
 * DBFlow replacement: the database holder the annotation processor makes for the "servicepool" module.
 * It registers the servicepool database with the adapter of its one table (ServicePoolBean_Table).
 */
package com.raizlabs.android.dbflow.config;

import com.pingan.smt.servicepool.net.data.ServicePoolBean_Table;

public final class servicepoolGeneratedDatabaseHolder extends DatabaseHolder {

    public servicepoolGeneratedDatabaseHolder() {
        new ServicePoolDatabase(this);
    }

    static final class ServicePoolDatabase extends DatabaseDefinition {

        ServicePoolDatabase(DatabaseHolder holder) {
            addModelAdapter(new ServicePoolBean_Table(this), holder);
        }

        @Override
        public String getDatabaseName() {
            return "servicepool";
        }

        @Override
        public int getDatabaseVersion() {
            return 1;
        }
    }
}
