/*
 * Submits the new pay password with the verify token through PasswordRepository and reports the
 * outcome to the view. The loading indicator is dismissed on both paths. On failure the view also
 * clears its password input before the error is shown. Subscriptions sit in a CompositeDisposable
 * that onDestroy clears.
 */
package com.garneren.business.ewallet.business.pwd.presenter;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.business.pwd.view.PayPwdModifyView;
import com.garneren.business.ewallet.password.repository.PasswordRepository;
import com.garneren.lib.net.resp.EmptyResult;
import com.garneren.lib.net.resp.ErrorConsumer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Sets the new pay password (api/set_password) with the token from the password check.
 */
public class PayPwdModifyPresenter extends BasePresenter<PayPwdModifyView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void modifyPwd(String verifyToken, String password) {
        getView().showLoading("");
        // The repository takes the password first and the token second, the reverse of this
        // method's parameters. No schedulers are added here, so the callbacks run on whatever
        // thread the repository delivers to.
        disposables.add(PasswordRepository.setPassword(password, verifyToken).subscribe(new Consumer<EmptyResult>() {
            @Override
            public void accept(EmptyResult result) {
                getView().dismissLoading();
                getView().onModifySuccess();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(String code, String msg) {
                getView().dismissLoading();
                getView().resetPwdInput();
                getView().onRequestFailed(code, msg);
            }
        }));
    }

    @Override
    public void onDestroy(boolean byUser) {
        disposables.clear();
        super.onDestroy(byUser);
    }
}
