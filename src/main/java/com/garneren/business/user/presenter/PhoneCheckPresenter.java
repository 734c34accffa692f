/*
 * Backs a phone-number check screen with three requests. checkLegality, verifyMobile and
 * sendSmsCode each show loading and call one AccountRepository method with the mobile number. They
 * pass the response to isLegatily, mobileVerly or sendSms respectively. Errors reach onV2Error,
 * which runs the base handling, then hides loading and forwards the code and message to
 * view.onError. All subscriptions share one CompositeDisposable that onDestroy clears before
 * nulling the view. Each request method dereferences view at once, so it must be called only while
 * a view is attached.
 */
package com.garneren.business.user.presenter;

import com.garneren.business.user.net.AccountRepository;
import com.garneren.business.user.net.resp.CredentialResp;
import com.garneren.business.user.net.resp.MobileResp;
import com.garneren.business.user.view2.PhoneCheckView;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class PhoneCheckPresenter implements BasePresenter{

    private final CompositeDisposable disposables = new CompositeDisposable();

    public PhoneCheckView view;

    public PhoneCheckPresenter(PhoneCheckView view) {
        this.view = view;
    }

    public void onDestroy() {
        if(!disposables.isDisposed()){
            disposables.clear();
        }
        view = null;
    }

    /**
     * Determine whether the mobile number is legal or not
     * @param mobile
     */
    public void checkLegality(String mobile) {
        // Loading is shown before subscribing so it covers the whole request; the success and
        // error paths both hide it again.
        view.showLoadings();
        disposables.add(AccountRepository.checkMobileLegality(mobile).subscribe(new Consumer<MobileResp>() {
            @Override
            public void accept(MobileResp resp) throws Exception {
                view.dismissLoadings();
                if(view != null)
                view.isLegatily(resp);
            }
        }, new BaseRespThrowableObserver() {
            @Override
            public void onV2Error(String code, String msg) {
                super.onV2Error(code, msg);
                view.dismissLoadings();
                view.onError(code,msg);
            }
        }));
    }

    /**
     * Verification telephone number
     * @param mobile
     */
    public void verifyMobile(String mobile) {
        view.showLoadings();
        // Same wiring as checkLegality, but the number goes to verifyOldMobile and the result goes
        // to mobileVerly.
        disposables.add(AccountRepository.verifyOldMobile(mobile).subscribe(new Consumer<MobileResp>() {
            @Override
            public void accept(MobileResp resp) throws Exception {
                view.dismissLoadings();
                if(view != null)
                view.mobileVerly(resp);
            }
        }, new BaseRespThrowableObserver() {
            @Override
            public void onV2Error(String code, String msg) {
                super.onV2Error(code, msg);
                view.dismissLoadings();
                view.onError(code,msg);
            }
        }));
    }
    /**
     * action is passed unchanged to sendCheckMessage; the CredentialResp it yields goes to
     * view.sendSms.
     */
    public void sendSmsCode(String mobile, String action) {
        view.showLoadings();
        disposables.add(AccountRepository.sendCheckMessage(mobile, action).subscribe(new Consumer<CredentialResp>() {
            @Override
            public void accept(CredentialResp resp) throws Exception {
                view.dismissLoadings();
                if(view != null)
                view.sendSms(resp);
            }
        }, new BaseRespThrowableObserver() {
            @Override
            public void onV2Error(String code, String msg) {
                super.onV2Error(code, msg);
                view.dismissLoadings();
                view.onError(code,msg);
            }
        }));
    }
}
