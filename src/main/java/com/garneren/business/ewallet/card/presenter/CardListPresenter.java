/*
 * Loads the cards to show for a user by zipping the member card query from BankCardApi with a
 * locally built, always empty, bank card list. It keeps at most the first member card and delivers
 * a CardListResult to CardListView on the Android main thread. Loading is shown before the request
 * and dismissed on both success and error, where onLoadFailed receives the error code and message.
 * Subscriptions live in disposables and are cleared in onDestroy.
 */
package com.garneren.business.ewallet.card.presenter;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.card.response.BankCardInfo;
import com.garneren.business.ewallet.card.response.MemberBankCard;
import com.garneren.business.ewallet.module.card.net.BankCardApi;
import com.garneren.business.ewallet.module.card.view.CardListView;
import com.garneren.lib.net.response.ErrorConsumer;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CardListPresenter extends BasePresenter<CardListView> {

    /**
     * Tracks the zipped request so onDestroy can dispose it.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Always emits an empty list on Schedulers.io(), so bankCards in every CardListResult is
     * empty.
     */
    Single<List<BankCardInfo>> createEmptyBankCards() {
        return Single.create(new SingleOnSubscribe<List<BankCardInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<BankCardInfo>> emitter) throws Exception {
                // A new list is built for each subscription, so no two results share the same
                // bankCards instance.
                emitter.onSuccess(new ArrayList<BankCardInfo>());
            }
        }).subscribeOn(Schedulers.io());
    }

    public void loadCardList(String openId) {
        getView().showLoading("");
        // zip succeeds only when both sources succeed; an error from either source, or an
        // exception thrown inside apply, goes to the ErrorConsumer instead.
        disposables.add(
                Single.zip(BankCardApi.queryBankCards(openId), createEmptyBankCards(), new BiFunction<List<MemberBankCard>, List<BankCardInfo>, CardListResult>() {
                    @Override
                    public CardListResult apply(List<MemberBankCard> memberBankCards, List<BankCardInfo> bankCardInfos) throws Exception {
                        // only the first member card is shown
                        List<MemberBankCard> members = new ArrayList<>();
                        // Guards the empty case: with 3 member cards only card 0 is kept, and with
                        // none the result's memberCards is empty.
                        if (memberBankCards.size() > 0) {
                            members.add(memberBankCards.get(0));
                        }
                        return new CardListResult(members, bankCardInfos);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CardListResult>() {
                            @Override
                            public void accept(CardListResult cardListResult) {
                                showCards(cardListResult);
                            }

                            public void showCards(CardListResult cardListResult) {
                                getView().dismissLoading();
                                getView().showCards(cardListResult.memberCards, cardListResult.bankCards);
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void onError(String errCode, String errMsg) {
                                getView().dismissLoading();
                                getView().onLoadFailed(errCode, errMsg);
                            }
                        })
        );

    }

    @Override
    public void onDestroy(boolean byUser) {
        // Disposes the pending zip so neither callback reaches the view after teardown.
        disposables.clear();
        super.onDestroy(byUser);
    }

    /**
     * Result passed to the view; the constructor replaces a null list with an empty one, so
     * showCards never receives null for either list.
     */
    public static class CardListResult {
        public List<MemberBankCard> memberCards;
        public List<BankCardInfo> bankCards;

        public CardListResult(List<MemberBankCard> memberCards, List<BankCardInfo> bankCards) {
            if (memberCards == null) {
                memberCards = new ArrayList<>();
            }
            if (bankCards == null) {
                bankCards = new ArrayList<>();
            }
            this.memberCards = memberCards;
            this.bankCards = bankCards;
        }
    }

}
