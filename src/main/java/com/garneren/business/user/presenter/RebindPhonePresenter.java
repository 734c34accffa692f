/*
 * Drives a phone rebind screen. requestSmsCode starts a 60-second resend countdown and asks
 * AccountRepository.sendVerifyCode for a code. submitRebindCode builds ChangeMobileParams for
 * rebindMobile, and cancelAccount calls updateCancelState. Responses go to the view's sendSms,
 * commit and accoutCalce, and failures go to onError after the base onV2Error handling. A
 * RebindCountdownTimer writes remainingSeconds straight into this object, and isCountingDown reads
 * it. onDestroy clears pending requests, cancels the timer and drops the view.
 */
package com.garneren.business.user.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.garneren.business.user.net.AccountRepository;
import com.garneren.business.user.net.resp.MobileResp;
import com.garneren.business.user.net.resp.PaymentCancelResp;
import com.garneren.business.user.net.resp.VerifyCodeResp;
import com.garneren.business.user.net.pamars.ChangeMobileParams;
import com.garneren.business.user.view2.RebindPhoneView;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class RebindPhonePresenter implements BasePresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Created on the first startCountdown call and reused by every later one.
     */
    private CountDownTimer countDownTimer;
    /** Countdown remaining seconds */
    long remainingSeconds;

    /**
     * startCountdown turns this into a 60,000 ms timer ticking every 1,000 ms.
     */
    private final int resendIntervalSeconds = 60;

    public RebindPhoneView view;

    public RebindPhonePresenter(RebindPhoneView view) {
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

    /**
     * Request verification code
     * @param mobile
     * @param action
     * @param credential
     */
    public void requestSmsCode(String mobile, String action, String credential) {
        // The countdown starts before the request, so it keeps running even when sending fails.
        startCountdown();
        view.showLoadings();
        disposables.add(AccountRepository.sendVerifyCode(mobile, action,credential).subscribe(new Consumer<VerifyCodeResp>() {
            @Override
            public void accept(VerifyCodeResp resp) throws Exception {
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
     * Submit code and submit an application for changing mobile phone number
     * @param mobile
     * @param credential
     * @param code
     */
    public void submitRebindCode(String mobile, String credential, String code) {
        view.showLoadings();
        // The uuid comes from the app-wide user manager and goes into both parameter forms.
        String uuid = AppProxy.getInstance().getUserManager().getUuid();
        ChangeMobileParams changeMobileParams;
        // TextUtils.isEmpty treats null and "" alike. With no code, the four-argument form gets
        // credential in the second slot; otherwise code goes second and credential last. The
        // action is SMS_REBIND_MOBILE either way.
        if (TextUtils.isEmpty(code)) {
            changeMobileParams = new ChangeMobileParams(mobile, credential, "SMS_REBIND_MOBILE", uuid);
        } else {
            changeMobileParams = new ChangeMobileParams(mobile, code, "SMS_REBIND_MOBILE", uuid, credential);
        }
        disposables.add(AccountRepository.rebindMobile(changeMobileParams).subscribe(new Consumer<MobileResp>() {
            @Override
            public void accept(MobileResp resp) throws Exception {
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
        if (countDownTimer == null) {
            countDownTimer = new RebindCountdownTimer(this,
                    resendIntervalSeconds * 1000, 1000);
        }
        countDownTimer.start();
    }

    /**
     * Cancel
     * @param action
     * @param credential
     */
    public void cancelAccount(String action, String credential) {
        // Sends the literal state "1" with the credential and action. Loading is hidden on both
        // paths but not shown here.
        disposables.add(AccountRepository.updateCancelState("1", credential, action).subscribe(new Consumer<PaymentCancelResp>() {
            @Override
            public void accept(PaymentCancelResp resp) throws Exception {
                view.dismissLoadings();
                if(view != null)
                view.accoutCalce(resp);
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
     * remainingSeconds is 0 before the first tick and after onFinish. A last tick under 1,000 ms
     * also floors to 0, so this can turn false just before the timer finishes.
     */
    public boolean isCountingDown() {
        return remainingSeconds != 0;
    }
}
