/*
 * Collects a message, button texts, an optional cancel-button color and a listener through chained
 * setters. show() then builds and opens a new AlertDialog from whatever was set at that moment.
 */
package com.garneren.business.ewallet.ui.confirm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

/**
 * A question with a cancel and a confirm button; the listener hears the confirm.
 */
public class ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final Activity activity;
    private String message;
    private String cancelText;
    private String cancelColor;
    private String confirmText;
    private OnConfirmListener listener;
    private AlertDialog dialog;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setCancelButton(String text, String hexColor) {
        this.cancelText = text;
        this.cancelColor = hexColor;
        return this;
    }

    public ConfirmDialog setConfirmButton(String text) {
        this.confirmText = text;
        return this;
    }

    public ConfirmDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // The cancel button has no listener, so pressing it just closes the dialog; each show()
        // call builds a fresh dialog and replaces the reference held in dialog.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no listener, the confirm button only closes the dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .create();
        dialog.show();
        // The color is applied only after dialog.show(), because an AlertDialog's buttons exist
        // once it is shown; hexColor must be a format Color.parseColor accepts, such as #FF0000,
        // or the call throws.
        if (cancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(cancelColor));
        }
    }
}
