package com.garneren.business.ewallet.business.util;

import android.app.Activity;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.lib.widget.toast.util.ToastUtils;

/**
 * Handles the errors every wallet page treats alike; returns false when the page must show it.
 */
public class ErrorHandler {

    public static boolean handle(Activity activity, String code, String message) {
        if (StringUtils.isEmpty(message)) {
            ToastUtils.toastRes(R.string.ewallet_toast_network_error_and_retry);
            return true;
        }
        return false;
    }
}
