package com.garneren.business.ewallet.module.core.presenter;

import com.garneren.business.ewallet.module.bankcard.view.BaseUiView;
import com.garneren.business.ewallet.module.bankcard.view.CardBindView;

/**
 * Presenter of the card pages: reports success and errors to the view.
 */
public class BasePresenter<V extends BaseUiView> extends com.garneren.business.ewallet.base.BasePresenter<V> {

    /** done: the step succeeded; a page that binds a card then goes on to its SMS verify step. */
    public void notifySuccess(boolean done) {
        getView().dismissLoading();
        if (done) {
            if (getView() instanceof CardBindView) {
                ((CardBindView) getView()).openVerifyPage();
            } else {
                getView().showSuccess("");
            }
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
        onDetach(byUser);
        super.onDestroy(byUser);
    }
}
