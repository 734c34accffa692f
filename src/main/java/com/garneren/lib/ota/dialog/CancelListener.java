/*
 * Two callbacks; ProgressDialog calls onRetryClicked when its retry button is clicked.
 */
package com.garneren.lib.ota.dialog;

public interface CancelListener {
    void cancel();
    void onRetryClicked();
}
