package com.garneren.lib.base.core;

import android.app.Application;

/**
 * Holds the application for the core modules (wallet and its helpers) once they are started.
 */
public class CoreManager {

    private static final CoreManager INSTANCE = new CoreManager();

    private Application application;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
