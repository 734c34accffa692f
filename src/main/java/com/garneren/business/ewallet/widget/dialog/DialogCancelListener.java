package com.garneren.business.ewallet.widget.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Told when the cancel button of a wallet dialog is pressed; a page overrides the one it uses.
 */
public abstract class DialogCancelListener {

    public void onNegativeClick(DialogFragment dialog) {
    }

    public void onCancel(DialogFragment dialog) {
    }
}
