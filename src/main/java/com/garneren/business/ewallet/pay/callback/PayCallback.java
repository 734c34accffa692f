/*
 * Reports a payment method's boolean state change, or an error message.
 */
package com.garneren.business.ewallet.pay.callback;

public interface PayCallback {
    void onStateChanged(String methodName, boolean result);

    void onError(String errorMsg);
}
