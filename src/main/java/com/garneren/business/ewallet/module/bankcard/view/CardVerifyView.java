package com.garneren.business.ewallet.module.bankcard.view;


public interface CardVerifyView extends BaseUiView {
    void onDeleteSuccess();
}
