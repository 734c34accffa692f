package com.garneren.business.ewallet.module.base.presenter;

import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.business.ewallet.module.card.view.BaseUiView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter of the SMS code pages: keeps its requests and shows their progress on the view.
 */
public class BasePresenter<V extends BaseUiView> extends com.garneren.business.ewallet.base.BasePresenter<V> {

    protected CompositeDisposable disposables = new CompositeDisposable();

    public void setLoading(boolean loading) {
        if (loading) {
            getView().showLoading("");
        } else {
            getView().dismissLoading();
        }
    }

    public void handleError(String code, String message) {
        LogUtil.log("request failed: " + code + " " + message);
    }

    @Override
    public void onDestroy(boolean byUser) {
        disposables.clear();
        super.onDestroy(byUser);
    }
}
