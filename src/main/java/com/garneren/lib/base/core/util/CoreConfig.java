package com.garneren.lib.base.core.util;

import android.app.Application;
import android.content.SharedPreferences;

import com.garneren.lib.base.core.CoreManager;

/**
 * Key-value settings of the core modules, kept in their own preferences file; set up after
 * {@link CoreManager#init(Application)}.
 */
public class CoreConfig {

    private static SharedPreferences preferences;

    public static void setup() {
        Application app = CoreManager.getInstance().getApplication();
        preferences = app.getSharedPreferences("core_config", 0);
    }
}
