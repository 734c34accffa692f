/*
 * A dialog that can reveal a retry button and report clicks through CancelListener.
 */
package com.garneren.lib.ota.dialog;

public interface RetryableDialog {
    void showRetryButton();

    void setCancelListener(CancelListener cancelListener);
}
