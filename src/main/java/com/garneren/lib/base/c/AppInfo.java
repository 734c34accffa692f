/*
 * Reads the installed app's version name through the context that AppProxy takes from the process.
 */
package com.garneren.lib.base.c;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garneren.lib.base.AppProxy;

/** App information (version name of the installed package). */
public class AppInfo {

    public static String getVersionName() {
        Context context = AppProxy.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
