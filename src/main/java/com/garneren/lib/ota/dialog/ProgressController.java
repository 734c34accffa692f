package com.garneren.lib.ota.dialog;

/**
 * A retryable dialog that also shows download progress.
 */
public interface ProgressController extends RetryableDialog {
    void setProgress(int progress);
}
