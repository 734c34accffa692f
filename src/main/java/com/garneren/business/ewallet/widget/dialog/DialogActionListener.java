package com.garneren.business.ewallet.widget.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Told when the confirm button of a wallet dialog is pressed; a page overrides the one it uses.
 */
public abstract class DialogActionListener {

    public void onPositiveClick(DialogFragment dialog) {
    }

    public void onConfirm(DialogFragment dialog) {
    }
}
