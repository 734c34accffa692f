/*
 * Presenter for the recharge page that holds a disposable container and clears it whenever the
 * page's visibility changes, cancelling any subscriptions added to it.
 */
package com.garneren.business.ewallet.cashflow.presenter;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.business.cashflow.view.RechargeView;

import io.reactivex.disposables.CompositeDisposable;

public class RechargePresenter extends BasePresenter<RechargeView> {
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        disposables.clear();
        super.onVisibilityChanged(isVisibleToUser);
    }
}
