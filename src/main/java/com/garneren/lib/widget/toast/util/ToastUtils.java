/*
 * Every method reads the context from AppProxy and ends in showToast or showIconToast, which build
 * a PascToast and show it at once; toastMsg, toastRes and show only forward to other methods of
 * this class.
 */
package com.garneren.lib.widget.toast.util;

import android.content.Context;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.widget.toast.PascToast;

/** Toasts shown with the application context; empty texts show nothing. */
public class ToastUtils {

    public static void showToast(String msg) {
        Context context = AppProxy.getInstance().getContext();
        // A null context, a null text or a zero-length text shows nothing and does not fail.
        if (context != null && msg != null && msg.length() > 0) {
            PascToast.with(context).text(msg).create().show();
        }
    }

    public static void showToastRes(int resId) {
        Context context = AppProxy.getInstance().getContext();
        // The string is resolved first, so an empty resource string is then dropped by showToast.
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    public static void showIconToast(int iconRes, String msg) {
        Context context = AppProxy.getInstance().getContext();
        if (context != null && msg != null && msg.length() > 0) {
            PascToast.with(context).icon(iconRes).text(msg).create().show();
        }
    }

    public static void toastMsg(String msg) {
        showToast(msg);
    }

    public static void toastRes(int resId) {
        showToastRes(resId);
    }

    public static void show(int resId) {
        showToastRes(resId);
    }
}
