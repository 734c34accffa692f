/*
 * Calls for setting a pay password: success, failure, and clearing the typed input.
 */
package com.garneren.business.ewallet.business.pwd.view;

import com.garneren.business.ewallet.base.BaseView;

public interface PayPwdModifyView extends BaseView {
    void onModifySuccess();
    void onRequestFailed(String code, String msg);
    void resetPwdInput();
}
