package com.garneren.lib.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.garneren.lib.base.user.UserManager;

/**
 * Service locator shared by the business modules: the signed-in user's state and the app backend
 * host. The application context is taken from the running process, so no module has to hand it in.
 */
public class AppProxy {

    /** Backend host of the app; the "smt.server" setting points it at another server. */
    private static final String HOST = "https://www.app-portal.example/";

    private static final AppProxy INSTANCE = new AppProxy();

    private AppProxy() {
    }

    public static AppProxy getInstance() {
        return INSTANCE;
    }

    /** The user state lives in the user module. */
    public UserManager getUserManager() {
        return com.garneren.business.user.UserManager.getInstance();
    }

    public String getHost() {
        return System.getProperty("smt.server", HOST);
    }

    /** The running application, read from the process' activity thread. */
    @SuppressLint("PrivateApi")
    public Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public Context getContext() {
        return getApplication();
    }
}
