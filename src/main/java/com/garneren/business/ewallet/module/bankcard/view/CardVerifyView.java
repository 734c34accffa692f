package com.garneren.business.ewallet.module.bankcard.view;


public interface CardVerifyView extends BaseUiView {
    void onDeleteSuccess();

    void onError(String errorCode, String errorMsg);

    /** A verified card: the card page has nothing more to show. */
    default void onVerifySuccess() {
    }

    default void onVerifyFailed(String errorCode, String errorMsg) {
        onError(errorCode, errorMsg);
    }
}
