/*
 * Shows short toasts with the application context that AppProxy finds, so callers need no context
 * of their own.
 */
package com.garneren.lib.base.util;

import android.content.Context;
import android.widget.Toast;

import com.garneren.lib.base.AppProxy;

/** Short toasts from anywhere, shown with the application context. */
public class ToastUtils {

    public static void toastMsg(String msg) {
        Context context = AppProxy.getInstance().getContext();
        // When there is no context or no message, nothing is shown.
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toastRes(int resId) {
        Context context = AppProxy.getInstance().getContext();
        if (context != null) {
            // The resource is resolved to a string here and then shown through toastMsg.
            toastMsg(context.getString(resId));
        }
    }
}
