/*
 * Wraps one PascToast and forwards to it: message sets its text and build calls create, so no icon
 * or duration can be set through this class.
 */
package com.garneren.lib.widget.toast;

import android.content.Context;
import android.widget.Toast;

/** The same builder as {@link PascToast}, under other names. */
public class ToastBuilder {

    private final PascToast toast;

    private ToastBuilder(Context context) {
        toast = PascToast.with(context);
    }

    public static ToastBuilder with(Context context) {
        return new ToastBuilder(context);
    }

    public ToastBuilder message(CharSequence message) {
        toast.text(message);
        return this;
    }

    public Toast build() {
        return toast.create();
    }
}
