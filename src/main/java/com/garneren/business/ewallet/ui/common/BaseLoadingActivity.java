/*
 * Gives activities one reusable loading dialog. The show methods create it on first use and
 * afterwards only change its message. onDestroy marks the activity destroyed, closes the dialog
 * and drops it, so later calls cannot show it.
 */
package com.garneren.business.ewallet.ui.common;

import android.support.v7.app.AppCompatActivity;

import com.garneren.business.ewallet.widget.dialog.loading.LoadingDialog;

public class BaseLoadingActivity extends AppCompatActivity {

    /**
     * Set in onDestroy; once it is true, showLoadingMessage returns without showing anything.
     */
    private boolean destroyed = false;

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    private LoadingDialog loadingDialog;

    public void showLoading() {
        showLoadingMessage(null);
    }

    public void showLoadingRes(int resId) {
        showLoadingMessage(getString(resId));
    }

    public void showLoadingMessage(String message) {
        if (isActivityDestroyed()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder()
                    .message(message)
                    .build();
        } else {
            loadingDialog.setMessage(message);
        }
        // If the dialog is already shown, ShownDialogFragment.show ignores this call, so only the
        // new message takes effect.
        loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        dismissLoading();
        loadingDialog = null;
    }

}
