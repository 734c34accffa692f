/*
 * Forwards each call unchanged to ToastUtils, so its checks on context and empty text apply.
 */
package com.garneren.lib.widget.toast.util;

/** Short names of {@link ToastUtils}. */
public class ToastHelper {

    public static void show(String msg) {
        ToastUtils.showToast(msg);
    }

    public static void showWithIcon(int iconRes, String msg) {
        ToastUtils.showIconToast(iconRes, msg);
    }
}
