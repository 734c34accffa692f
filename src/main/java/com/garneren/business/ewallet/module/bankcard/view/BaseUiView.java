package com.garneren.business.ewallet.module.bankcard.view;


/**
 * A card page: shows progress, success and errors.
 */
public interface BaseUiView {
    void showLoading(String message);
    void dismissLoading();
    void showSuccess(String message);
    void onError(String code, String message);
}
