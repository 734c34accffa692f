/*
 * Callback that receives the dialog fragment whose cancel row was pressed.
 */
package com.garneren.business.ewallet.ui.dialog;

import android.support.v4.app.DialogFragment;

public interface DialogCancelListener {

    void onCancel(DialogFragment dialogFragment);
}
