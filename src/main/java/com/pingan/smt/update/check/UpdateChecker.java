/*
 * Looks up the OTA provider in ARouter by path and runs its upgrade check. The callback hears when
 * the check finishes, or at once if the check cannot start.
 */
package com.pingan.smt.update.check;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.ota.OtaCheckListener;
import com.pingan.smt.router.ota.IOtaService;

/**
 * Runs the app's upgrade check through the OTA service that ARouter provides.
 */
public class UpdateChecker {

    public static void checkUpdate(Context context, final UpdateManager.CheckCallback callback) {
        // navigation returns the provider instance, or something unusable when the path is not
        // registered; the type check below covers both cases.
        Object service = ARouter.getInstance().build("/ota/update/service").navigation();
        // The check needs an Activity for its dialogs and a provider of the right type. If either
        // is missing, onCheckFailed is called right away.
        if (!(service instanceof IOtaService) || !(context instanceof Activity)) {
            callback.onCheckFailed();
            return;
        }
        ((IOtaService) service).checkUpgrade((Activity) context, new OtaCheckListener() {
            @Override
            public void onCheckFinished(boolean hasNewVersion) {
                // onChecked is called whether or not a new version was found; hasNewVersion is not
                // passed on.
                callback.onChecked();
            }
        });
    }
}
