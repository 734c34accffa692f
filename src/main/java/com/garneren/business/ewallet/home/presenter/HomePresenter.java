/*
 * Loads the account balance for the home view and reports the result back to it. loadBalance
 * subscribes to the repository's Single and moves the callbacks to the main thread. The optional
 * loading dialog is dismissed on both the success path and the error path. Each subscription is
 * kept in a shared composite, so detaching the view cancels any request still in flight.
 */
package com.garneren.business.ewallet.home.presenter;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.business.home.contract.HomeView;
import com.garneren.business.ewallet.home.network.BalanceResponse;
import com.garneren.business.ewallet.home.repository.BalanceRepository;
import com.garneren.lib.net.resp.ApiErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class HomePresenter extends BasePresenter<HomeView> {

    private CompositeDisposable disposables = new CompositeDisposable();

    public void loadBalance(boolean showLoading, String memberNo) {
        if (showLoading) {
           getView().showLoading("");
        }
        // The observeOn switch is needed because view callbacks must run on the main thread, while
        // the repository subscribes on the io scheduler.
        Disposable disposable = BalanceRepository.fetchBalance(memberNo, "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BalanceResponse>() {
                    @Override
                    public void accept(BalanceResponse balanceInfo) {
                        onBalance(balanceInfo);
                    }

                    public void onBalance(BalanceResponse balanceInfo) {
                        if (showLoading) {
                            getView().dismissLoading();
                        }
                        getView().onSuccess(balanceInfo);
                    }

                }, new ApiErrorConsumer() {
                    @Override
                    public void onApiError(String code, String msg) {
                        if (showLoading) {
                            getView().dismissLoading();
                        }
                        getView().onFailure(code, msg);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void detachView(boolean showToast) {
        // clear() disposes pending requests so that no callback reaches a detached view, but it
        // leaves the composite usable for later loads.
        disposables.clear();
        super.detachView(showToast);
    }
}
