/*
 * Writes boolean values to the app's default preferences through one shared instance.
 */
package com.garneren.lib.base.util;

import android.preference.PreferenceManager;

import com.garneren.lib.base.AppProxy;

/** Values in the app's default preferences. */
public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(AppProxy.getInstance().getContext())
                .edit().putBoolean(key, value).apply();
    }
}
