package com.garneren.business.ota;

/**
 * Told once when an upgrade check is over, whether the server holds a newer version.
 */
public interface OtaCheckListener {
    void onCheckFinished(boolean hasNewVersion);
}
