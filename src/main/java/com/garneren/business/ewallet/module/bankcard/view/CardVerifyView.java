package com.garneren.business.ewallet.module.bankcard.view;


public interface CardVerifyView extends BaseUiView {
    void onDeleteSuccess();

    void onError(String errorCode, String errorMsg);

    /** The card's deletion is asked through the verify request: its answer is the deletion's. */
    default void onVerifySuccess() {
        onDeleteSuccess();
    }

    default void onVerifyFailed(String errorCode, String errorMsg) {
        onError(errorCode, errorMsg);
    }
}
