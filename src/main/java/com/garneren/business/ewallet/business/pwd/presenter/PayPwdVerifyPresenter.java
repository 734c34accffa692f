/*
 * Checks the pay password through PasswordRepository and hands the token from the result to the
 * view; that token is what setting a new password needs. Failures go to showError with the code
 * and message. The loading indicator is optional. Its show and its dismiss both depend on the same
 * showLoading flag, so a caller that passes false sees no indicator at all. onDestroy clears the
 * held subscriptions.
 */
package com.garneren.business.ewallet.business.pwd.presenter;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.business.pwd.view.PayPwdVerifyView;
import com.garneren.business.ewallet.module.password.api.response.ValidPwdResult;
import com.garneren.business.ewallet.password.repository.PasswordRepository;
import com.garneren.lib.net.resp.ErrorConsumer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Checks the current pay password (api/valid_pwd); the server's token allows setting a new one.
 */
public class PayPwdVerifyPresenter extends BasePresenter<PayPwdVerifyView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * showLoading is final so that the anonymous callbacks below can read it.
     */
    public void verifyPwd(String password, final boolean showLoading) {
        if (showLoading) {
            getView().showLoading("");
        }
        disposables.add(PasswordRepository.validPassword(password).subscribe(new Consumer<ValidPwdResult>() {
            @Override
            public void accept(ValidPwdResult result) {
                if (showLoading) {
                    getView().dismissLoading();
                }
                getView().onPwdVerified(result.token);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(String code, String msg) {
                if (showLoading) {
                    getView().dismissLoading();
                }
                getView().showError(code, msg);
            }
        }));
    }

    @Override
    public void onDestroy(boolean byUser) {
        disposables.clear();
        super.onDestroy(byUser);
    }
}
