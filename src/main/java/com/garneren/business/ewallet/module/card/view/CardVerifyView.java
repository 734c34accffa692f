package com.garneren.business.ewallet.module.card.view;


public interface CardVerifyView {
    void showLoading(String message);
    void dismissLoading();
    void onVerifySuccess();
    void onVerifyFailed(String code, String message);
}
