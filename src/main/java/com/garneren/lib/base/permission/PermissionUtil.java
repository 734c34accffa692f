/*
 * Forwards permission checks and requests to PermissionUtils with the same arguments and results.
 */
package com.garneren.lib.base.permission;

import android.app.Activity;
import android.content.Context;

import io.reactivex.Observable;

/** Short names of {@link PermissionUtils}. */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String... permissions) {
        return PermissionUtils.hasPermission(context, permissions);
    }

    /**
     * The returned Observable is the one built by requestPermission, so its rules on granted and
     * unsupported pages apply here too.
     */
    public static Observable<Boolean> request(Activity activity, String... permissions) {
        return PermissionUtils.requestPermission(activity, permissions);
    }
}
