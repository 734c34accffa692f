package com.garneren.business.ewallet.module.card.view;


/**
 * A page that asks for an SMS code: it shows progress and the resend count-down.
 */
public interface BaseUiView {
    void showLoading(String message);
    void dismissLoading();
    void onResendRequested();
    void onCountDown(int second);
    void onCountDownFinish();
    void onEmptyCallback(String tag);
}
