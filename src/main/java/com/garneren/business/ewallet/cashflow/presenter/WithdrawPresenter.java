/*
 * Presenter for the withdraw page that runs the three server calls behind it and reports each
 * outcome to WithdrawView. The page first loads bound cards and balance together. It then asks for
 * a preview of fee and arrival amount, and then submits the withdrawal with the password; each
 * step calls back into the view, which starts the next. All subscriptions go into one
 * CompositeDisposable that is cleared whenever visibility changes, so requests still running at
 * that moment deliver nothing.
 */
package com.garneren.business.ewallet.cashflow.presenter;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.module.card.net.BankCardApi;
import com.garneren.business.ewallet.card.response.MemberBankCard;
import com.garneren.business.ewallet.business.cashflow.api.CashflowApi;
import com.garneren.business.ewallet.business.cashflow.model.response.WithdrawPreviewResp;
import com.garneren.business.ewallet.business.cashflow.model.response.WithdrawResult;
import com.garneren.business.ewallet.business.cashflow.view.WithdrawView;
import com.garneren.business.ewallet.home.network.BalanceResponse;
import com.garneren.business.ewallet.home.repository.BalanceRepository;
import com.garneren.lib.net.callback.RespErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;

import java.util.List;

public class WithdrawPresenter extends BasePresenter<WithdrawView> {

    /**
     * Pairs the two results of the zipped card and balance requests so one main-thread callback
     * can hand both to the view.
     */
    private static class CardsAndBalance {
        List<MemberBankCard> bankCards;
        BalanceResponse balance;

        public CardsAndBalance(List<MemberBankCard> bankCards, BalanceResponse balance) {
            this.bankCards = bankCards;
            this.balance = balance;
        }
    }

    CompositeDisposable disposables = new CompositeDisposable();

    public void previewWithdraw(String userId, final long amount) {
        // Shows a loading indicator that both the success and the error callback dismiss; the
        // amount is captured so the view gets it back alongside the preview.
        getView().showLoading("");
        Disposable disposable = CashflowApi.previewWithdraw(userId, amount).subscribe(new Consumer<WithdrawPreviewResp>() {
            @Override
            public void accept(WithdrawPreviewResp resp) {
                getView().onPreviewLoaded(amount, resp);
                getView().dismissLoading();
            }
        }, new RespErrorConsumer() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                getView().onPreviewFailed(errorCode, errorMsg);
                getView().dismissLoading();
            }
        });
        disposables.add(disposable);
    }

    public void loadBankCardsAndBalance(String userId) {
        // Single.zip waits for both requests and emits only when both succeed; if either fails,
        // the error consumer runs once and reports it as a card failure, so the view gets no
        // balance either.
        Disposable disposable = Single.zip(BankCardApi.queryBankCards(userId),
                BalanceRepository.fetchBalance(userId, "1"), new BiFunction<List<MemberBankCard>, BalanceResponse, CardsAndBalance>() {
                    @Override
                    public CardsAndBalance apply(List<MemberBankCard> cards, BalanceResponse balance) {
                        return new CardsAndBalance(cards, balance);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CardsAndBalance>() {
                    @Override
                    public void accept(CardsAndBalance result) {
                        // Cards go to the view before the balance; in WithdrawActivity the first
                        // call shows the content and the second opens the keyboard.
                        getView().onBankCardsLoaded(result.bankCards);
                        getView().onBalanceLoaded(result.balance);
                    }
                }, new RespErrorConsumer() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        getView().onBankCardsFailed(errorCode, errorMsg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * arrivalAmount is the amount sent to the server, while amount is the originally requested
     * sum, written into the result on success so the result carries the requested sum rather than
     * the arrival amount.
     */
    public void confirmWithdraw(String userId, long arrivalAmount, String password, final long amount) {
        getView().showLoading("");
        Disposable disposable = CashflowApi.withdraw(userId, arrivalAmount, password)
                .subscribe(new Consumer<WithdrawResult>() {
                    @Override
                    public void accept(WithdrawResult result) {
                        getView().dismissLoading();
                        result.amount = amount;
                        getView().onWithdrawSuccess(result, amount);
                    }
                }, new RespErrorConsumer() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        getView().dismissLoading();
                        getView().onWithdrawFailed(errorCode, errorMsg);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // clear, unlike dispose, cancels the current subscriptions but leaves the container usable
        // for requests added later.
        disposables.clear();
        super.onVisibilityChanged(isVisibleToUser);
    }
}
