/*
 * Drives two card requests for CardVerifyView: verifying a bank account with an SMS code, and
 * deleting a card. Each shows loading, subscribes to BankCardApi, and on either outcome dismisses
 * loading before calling the matching view method. Verify failures go to onVerifyFailed, while
 * delete failures go to the view's general onError. Both subscriptions share disposables, which
 * onDestroy clears.
 */
package com.garneren.business.ewallet.card.presenter;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.module.card.net.BankCardApi;
import com.garneren.business.ewallet.module.bankcard.view.CardVerifyView;
import com.garneren.lib.net.resp.EmptyResponse;
import com.garneren.lib.net.response.BaseResp;
import com.garneren.lib.net.response.ErrorConsumer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class CardVerifyPresenter extends BasePresenter<CardVerifyView> {

    /**
     * Shared by verifyCard and deleteCard, so one clear() disposes both kinds of pending request.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    public void verifyCard(String bankAcctNo, String smsCode) {
        getView().showLoading("");
        disposables.add(
                BankCardApi.verifyBankCard(bankAcctNo,smsCode)
                        .subscribe(new Consumer<BaseResp<Object>>() {
                            @Override
                            public void accept(BaseResp<Object> objectcc) {
                                // The BaseResp content is ignored; receiving any response counts
                                // as a successful verification.
                                handleResult(objectcc);
                            }

                            public void handleResult(BaseResp<Object> cResponse) {
                                getView().dismissLoading();
                                getView().onVerifySuccess();
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void onError(String errCode, String errMsg) {
                                getView().dismissLoading();
                                getView().onVerifyFailed(errCode, errMsg);
                            }
                        })
        );
    }

    /** Deletes the card cardKey of the member userId; the answer reaches onDeleteSuccess or onError. */
    public void deleteCard(String cardKey, String userId) {
        getView().showLoading("");
        // The arguments go to BankCardApi in the order userId, cardKey, the reverse of this
        // method's parameters.
        disposables.add(
                BankCardApi.deleteCard(userId, cardKey)
                        .subscribe(new Consumer<EmptyResponse>() {
                            @Override
                            public void accept(EmptyResponse response) {
                                // The EmptyResponse carries nothing to read; its arrival alone
                                // signals the deletion succeeded.
                                getView().dismissLoading();
                                getView().onDeleteSuccess();
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void onError(String errCode, String errMsg) {
                                getView().dismissLoading();
                                getView().onError(errCode, errMsg);
                            }
                        })
        );
    }

    @Override
    public void onDestroy(boolean byUser) {
        // Disposes any pending verify or delete call before the base teardown.
        disposables.clear();
        super.onDestroy(byUser);
    }
}
