/*
 * Runs two account requests for a payment view and hands each result to it. queryPayFinished sends
 * the response of AccountRepository.checkPaymentAccount to isFinishPay, and submitPayPassword
 * sends the response of updateCancelStateByCredential to commit. Failures reach
 * BaseRespThrowableObserver's onV2Error, whose base handling runs before the view hides loading
 * and receives the code and message. Both subscriptions go into one CompositeDisposable, which
 * onDestroy clears before dropping the view.
 */
package com.garneren.business.user.presenter;

import com.garneren.business.user.net.AccountRepository;
import com.garneren.business.user.net.resp.PaymentCancelResp;
import com.garneren.business.user.view2.PayPasswordView;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class PayPasswordPresenter implements BasePresenter{

    private final CompositeDisposable disposables = new CompositeDisposable();
    public PayPasswordView view;

    public PayPasswordPresenter(PayPasswordView view){
        this.view = view;
    }

    /**
     * clear cancels pending requests but leaves the container open for new ones; nothing in this
     * class disposes it, so the isDisposed check passes here.
     */
    public void onDestroy() {
        if(!disposables.isDisposed()){
            disposables.clear();
        }
        view = null;
    }


    /**
     * The callbacks never call showLoadings here; they only hide loading on both the success and
     * error paths.
     */
    public void queryPayFinished() {
        disposables.add(AccountRepository.checkPaymentAccount().subscribe(new Consumer<PaymentCancelResp>() {
            @Override
            public void accept(PaymentCancelResp successResp) throws Exception {
                view.dismissLoadings();
                if (view!=null){
                    view.isFinishPay(successResp);
                }

            }
        }, new BaseRespThrowableObserver() {
            @Override
            public void onV2Error(String code, String msg) {
                super.onV2Error(code, msg);
                view.dismissLoadings();
                view.onError(code, msg);
            }
        }));
    }

    /**
     * credential and code go unchanged to updateCancelStateByCredential, and the PaymentCancelResp
     * goes to view.commit.
     */
    public void submitPayPassword(String credential, String code) {
        disposables.add(AccountRepository.updateCancelStateByCredential(credential, code).subscribe(new Consumer<PaymentCancelResp>() {
                          @Override
                          public void accept(PaymentCancelResp successResp) throws Exception {
                              view.dismissLoadings();
                              if (view!=null){
                                  view.commit(successResp);
                              }

                          }
                      }, new BaseRespThrowableObserver() {
                          @Override
                          public void onV2Error(String code, String msg) {
                              super.onV2Error(code, msg);
                              view.dismissLoadings();
                              view.onError(code, msg);
                          }
                      }));

    }
}
