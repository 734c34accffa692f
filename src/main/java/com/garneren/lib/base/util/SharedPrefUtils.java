/*
 * Writes boolean values to a named, private preferences file of the app.
 */
package com.garneren.lib.base.util;

import android.content.Context;

import com.garneren.lib.base.AppProxy;

/** Values in named preferences files of the app. */
public class SharedPrefUtils {

    private static final SharedPrefUtils INSTANCE = new SharedPrefUtils();

    public static SharedPrefUtils getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String fileName, String key, boolean value) {
        // The file is created on its first write; apply() saves it in the background.
        AppProxy.getInstance().getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
