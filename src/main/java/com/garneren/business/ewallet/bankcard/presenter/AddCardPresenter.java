/*
 * Sends bank-card requests for the add-card screen and reports their outcome to the attached view.
 * submitCard and fetchBankList each show a loading state first. Each then subscribes to a
 * BankCardApi call whose success or failure callback runs later. Both subscriptions go into one
 * CompositeDisposable, which onDetach clears. fetchBankList also posts the received list through
 * EventManager for any other subscribers.
 */
package com.garneren.business.ewallet.bankcard.presenter;

import com.garneren.business.ewallet.common.event.BankCardsEvent;
import com.garneren.business.ewallet.common.event.EventManager;
import com.garneren.business.ewallet.module.card.net.BankCardApi;
import com.garneren.business.ewallet.card.response.BankCardListResponse;
import com.garneren.business.ewallet.module.bankcard.view.BaseUiView;
import com.garneren.business.ewallet.module.core.presenter.BasePresenter;
import com.garneren.lib.net.resp.EmptyResponse;
import com.garneren.lib.net.resp.NetErrorConsumer;
import com.garneren.lib.widget.toast.util.ToastHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class AddCardPresenter extends BasePresenter<BaseUiView> {
    /**
     * Holds every pending request subscription; clear() disposes them all but leaves the container
     * usable if the presenter is attached again.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void submitCard(String userId, String cardNo, String phone) {
        getView().showLoading("");
        // The Disposable returned by subscribe is kept so that onDetach can cancel the request.
        compositeDisposable.add(
                BankCardApi.addCard(userId, cardNo, phone)
                        .subscribe(new Consumer<EmptyResponse>() {
                            @Override
                            public void accept(EmptyResponse response) {
                                notifySuccess(true);
                            }
                        }, new NetErrorConsumer() {
                            @Override
                            public void onFailed(String errorCode, String errorMsg) {
                                // A failed add is forwarded to the presenter's own onError with
                                // the error code and message.
                                onError(errorCode, errorMsg);
                            }
                        })
        );
    }

    public void fetchBankList(final String userId, String bankName, String summary) {
        getView().showLoading("");
        compositeDisposable.add(
                BankCardApi.getBankList(userId, bankName, summary).subscribe(new Consumer<BankCardListResponse>() {
                    @Override
                    public void accept(BankCardListResponse response) {
                        // get bank card list success, then post the list as an event
                        EventManager.getDefault().post(new BankCardsEvent(response.list));
                        // The list event is posted before loading is dismissed and success is
                        // reported to the view.
                        getView().dismissLoading();
                        getView().showSuccess("");
                    }
                }, new NetErrorConsumer() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        getView().dismissLoading();
                        // A failed list fetch shows its message directly as a toast instead of
                        // going through onError.
                        ToastHelper.show(errorMsg);
                    }
                })
        );
    }

    @Override
    public void onDetach(boolean killed) {
        // Subscriptions are cleared before the base detach runs, so a reply that arrives later
        // finds its subscription disposed and its callback never calls getView().
        compositeDisposable.clear();
        super.onDetach(killed);
    }
}
