/*
 * Base presenter for the card pages: it closes the loading indicator before telling its BaseUiView
 * of a result, and it runs the onDetach hook ahead of the parent class's teardown.
 */
package com.garneren.business.ewallet.module.core.presenter;

import com.garneren.business.ewallet.module.bankcard.view.BaseUiView;

/**
 * Presenter of the card pages: reports success and errors to the view.
 */
public class BasePresenter<V extends BaseUiView> extends com.garneren.business.ewallet.base.BasePresenter<V> {

    public void notifySuccess(boolean done) {
        getView().dismissLoading();
        if (done) {
            // A success shows the view's success state with empty text; notifySuccess(false) only
            // closes the loading indicator.
            getView().showSuccess("");
        }
    }

    public void onError(String code, String message) {
        getView().dismissLoading();
        getView().onError(code, message);
    }

    public void onDetach(boolean killed) {
    }

    @Override
    public void onDestroy(boolean byUser) {
        // onDetach gets the same flag and runs before the parent class's onDestroy.
        onDetach(byUser);
        super.onDestroy(byUser);
    }
}
