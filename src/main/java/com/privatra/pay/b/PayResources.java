/*
 * Static accessors that return the pay SDK's resource ids for the dialog's style, background,
 * layout, close button and message text.
 */
package com.privatra.pay.b;

import com.privatra.pay.sdk.R;

/**
 * Resources of the pay dialog.
 */
public class PayResources {

    public static int getDialogStyle() {
        return R.style.pay_dialog_style;
    }

    public static int getDialogBackground() {
        return R.drawable.pay_dialog_bg;
    }

    public static int getDialogLayout() {
        return R.layout.pay_dialog;
    }

    public static int getCloseButtonId() {
        return R.id.pay_dialog_close;
    }

    public static int getMessageTextId() {
        return R.id.pay_dialog_message;
    }
}
