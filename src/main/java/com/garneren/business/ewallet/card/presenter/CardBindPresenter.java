/*
 * Binds a bank account and phone number to a user through BankCardApi.bindCard and reports the
 * outcome to the attached CardBindView. A loading indicator is shown before the request, and
 * either outcome dismisses it and then calls onBindSuccess or onBindFailed. The subscription is
 * kept in disposables, which onDestroy clears before handing off to the base presenter.
 */
package com.garneren.business.ewallet.card.presenter;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.module.card.net.BankCardApi;
import com.garneren.business.ewallet.module.card.view.CardBindView;
import com.garneren.lib.net.response.BaseResp;
import com.garneren.lib.net.response.ErrorConsumer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class CardBindPresenter extends BasePresenter<CardBindView> {
    /**
     * Holds every in-flight request of this presenter; clear() disposes them but leaves the
     * container usable for later adds.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();


    //绑卡接口
    public void bindCard(String openId, String bankAcctNo, String phone) {
        getView().showLoading("");
        disposables.add(
                BankCardApi.bindCard(openId, bankAcctNo, phone)
                        .subscribe(new Consumer<BaseResp<Object>>() {
                            @Override
                            public void accept(BaseResp<Object> objectcc) {
                                // The response body is not read: any BaseResp that reaches this
                                // consumer is reported as a successful bind.
                                handleResult(objectcc);
                            }

                            public void handleResult(BaseResp<Object> cResponse) {
                                getView().dismissLoading();
                                getView().onBindSuccess();
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void onError(String errCode, String errMsg) {
                                getView().dismissLoading();
                                getView().onBindFailed(errCode, errMsg);
                            }
                        })
        );
    }

    @Override
    public void onDestroy(boolean byUser) {
        // Disposing the pending request first stops its callbacks from running before the base
        // presenter's own teardown.
        disposables.clear();
        super.onDestroy(byUser);
    }
}
