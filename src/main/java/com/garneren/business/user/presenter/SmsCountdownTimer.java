/*
 * Android CountDownTimer that mirrors its progress into SmsCountdownPresenter. Each tick stores
 * whole seconds left, floored (59,400 ms gives 59), in remainingSeconds and forwards that value to
 * the view. onFinish stores 0 and calls onTickFinish; both calls are skipped while the view is
 * null.
 */
package com.garneren.business.user.presenter;

import android.os.CountDownTimer;

class SmsCountdownTimer extends CountDownTimer {

    final SmsCountdownPresenter presenter;

    SmsCountdownTimer(SmsCountdownPresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        presenter.remainingSeconds = millisUntilFinished / 1000;
        if(presenter.view != null)
        presenter.view.onTick(presenter.remainingSeconds);
    }

    @Override
    public void onFinish() {
        presenter.remainingSeconds = 0;
        if(presenter.view != null)
        presenter.view.onTickFinish();
    }
}
