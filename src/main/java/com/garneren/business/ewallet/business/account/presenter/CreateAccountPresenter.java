/*
 * Sends a member number to the account-creation endpoint and routes the outcome to the view. The
 * loading indicator is shown before the call and dismissed on both paths. The view then either
 * opens phone verification with the returned MemberInfo, or shows the error code and message. The
 * request runs on an io thread and its callbacks on the main thread. Each subscription is held in
 * a CompositeDisposable that onDestroy clears before the base teardown.
 */
package com.garneren.business.ewallet.business.account.presenter;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.business.account.net.resp.MemberInfo;
import com.garneren.business.ewallet.business.account.view.CreateAccountView;
import com.garneren.business.ewallet.module.config.EWalletConfig;
import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.business.ewallet.module.net.request.BaseRequest;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.ErrorConsumer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Opens the wallet account of a member (api/create_account).
 */
public class CreateAccountPresenter extends BasePresenter<CreateAccountView> {

    interface AccountService {
        @POST
        Single<BaseResp<MemberInfo>> createAccount(@Url String url, @Body BaseParam<BaseRequest> request);
    }

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void createAccount(String memberNo) {
        getView().showLoading("");
        // The default transformer unwraps BaseResp to its MemberInfo payload, and the disposable
        // is kept so a pending call can be cancelled.
        disposables.add(ApiGenerator.createApi(AccountService.class)
                .createAccount(EWalletConfig.getBaseUrl() + "api/create_account", new BaseParam<>(new BaseRequest(memberNo)))
                .compose(RequestTransformers.<MemberInfo>defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MemberInfo>() {
                    @Override
                    public void accept(MemberInfo info) {
                        getView().dismissLoading();
                        getView().openPhoneVerify(info);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        getView().dismissLoading();
                        getView().showErrorMessage(code, msg);
                    }
                }));
    }

    @Override
    public void onDestroy(boolean byUser) {
        // Clearing before super disposes any call in flight, so neither callback runs after
        // teardown.
        disposables.clear();
        super.onDestroy(byUser);
    }
}
