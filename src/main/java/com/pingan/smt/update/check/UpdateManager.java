package com.pingan.smt.update.check;

/**
 * Callback of an app-update check started from a web page.
 */
public class UpdateManager {

    public interface CheckCallback {
        void onChecked();

        void onCheckFailed();
    }
}
