/*
 * Calls for checking the pay password: the token on success, or the error.
 */
package com.garneren.business.ewallet.business.pwd.view;

import com.garneren.business.ewallet.base.BaseView;

public interface PayPwdVerifyView extends BaseView {
    void onPwdVerified(String verifyToken);
    void showError(String code, String msg);
}
