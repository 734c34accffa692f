/*
 * Backs an SMS check screen. sendSmsCode starts a 60-second resend countdown and requests a code
 * through sendCheckMessage. commitCode wraps mobile, credential and code in ResetMobileParams for
 * resetMobile. Results go to the view's sendSms and commit, and errors go to onError after the
 * base onV2Error handling. An SmsCountdownTimer, created on first use, writes remainingSeconds for
 * isCountingDown. onDestroy clears pending requests, cancels the timer and drops the view.
 */
package com.garneren.business.user.presenter;

import android.os.CountDownTimer;

import com.garneren.business.user.net.AccountRepository;
import com.garneren.business.user.net.resp.CredentialResp;
import com.garneren.business.user.net.resp.SuccessResp;
import com.garneren.business.user.net.pamars.ResetMobileParams;
import com.garneren.business.user.view2.SmsCountdownView;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class SmsCountdownPresenter implements BasePresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private CountDownTimer countDownTimer;
    /** Countdown remaining seconds */
    long remainingSeconds;

    private final int resendIntervalSeconds = 60;

    public SmsCountdownView view;

    public SmsCountdownPresenter(SmsCountdownView view) {
        this.view = view;
    }

    public void onDestroy() {
        if(!disposables.isDisposed()){
            disposables.clear();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        view = null;
    }


    public void sendSmsCode(String mobile, String action) {
        // The countdown begins before the request is sent, so it runs even when the send fails.
        startCountdown();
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

    /**
     * Submit verification code
     *
     * @param mobile
     * @param code
     * @param credential
     */
    public void commitCode(String mobile, String code, String credential) {
        view.showLoadings();
        // ResetMobileParams takes mobile, credential, code, an order different from this method's
        // parameters.
        ResetMobileParams changeMobileParams = new ResetMobileParams(mobile, credential, code);
        disposables.add(AccountRepository.resetMobile(changeMobileParams).subscribe(new Consumer<SuccessResp>() {
            @Override
            public void accept(SuccessResp resp) throws Exception {
                view.dismissLoadings();
                if(view != null)
                view.commit(resp);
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
     * Start countdown
     */
    public void startCountdown() {
        // The timer is built once, 60,000 ms long with 1,000 ms ticks, and reused by later calls.
        if (countDownTimer == null) {
            countDownTimer = new SmsCountdownTimer(this,
                    resendIntervalSeconds * 1000, 1000);
        }
        countDownTimer.start();
    }


    /**
     * The value is 0 before the first tick, after onFinish, and after a last tick under 1,000 ms,
     * because the timer floors to whole seconds.
     */
    public boolean isCountingDown() {
        return remainingSeconds != 0;
    }
}
