/*
 * Password variant of the code-entry screen: after the parent setup it puts the password view in
 * mode 2 with the keyboard hidden, and submitPassword encrypts the input before passing it to the
 * shared SendCodePresenter.
 */
package com.garneren.business.ewallet.pay.main.ui;

import com.garneren.business.ewallet.constant.EwalletConfig;
import com.garneren.business.ewallet.payment.confirm.SendCodePresenter;
import com.garneren.lib.encrypt.EncryptUtils;

public class PwdSendVerifyCodeView extends SendVerifyCodeBaseView {

    @Override
    protected void initView() {
        super.initView();
        passwordView.setPwdMode(2);
        passwordView.setKeyboardVisible(false);
    }

    @Override
    protected void submitPassword(String password) {
        String token = getNavigator().getToken();
        try {
            // If encryption throws, the stack trace is printed and the method returns, so nothing
            // is submitted.
            password = EncryptUtils.encrypt(password, EwalletConfig.SECRET_KEY);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        ((SendCodePresenter)presenter).submitCode(mchOrderNo, orderNo, token, password);
    }
}
