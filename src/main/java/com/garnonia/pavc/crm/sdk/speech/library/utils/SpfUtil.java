/*
 * Reads and writes strings in the "paic_speech" preferences file, getting the Context through
 * PaicTokenHttp on every call; with no context, reads return the default and writes are skipped.
 */
package com.garnonia.pavc.crm.sdk.speech.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;

/** Preferences of the speech library; without a context nothing is stored. */
public class SpfUtil {

    private static final String FILE = "paic_speech";

    public static String getString(String key, String def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getString(key, def);
    }

    public static void setString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply updates the in-memory copy at once and writes to disk in the background.
            sp.edit().putString(key, value).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = PaicTokenHttp.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
