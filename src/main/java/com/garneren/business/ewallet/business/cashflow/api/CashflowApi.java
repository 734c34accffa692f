/*
 * Builds the two withdrawal calls, a preview and the real withdrawal, as Singles that callers
 * subscribe to. Both post a WithdrawRequest to a path under EWalletConfig's base URL. Both unwrap
 * the BaseResp through the default transformer, run the request on an io thread and deliver on the
 * main thread. The preview sends a null pay password; the withdrawal carries the one the user
 * entered.
 */
package com.garneren.business.ewallet.business.cashflow.api;

import com.garneren.business.ewallet.business.cashflow.model.response.WithdrawPreviewResp;
import com.garneren.business.ewallet.business.cashflow.model.response.WithdrawResult;
import com.garneren.business.ewallet.module.config.EWalletConfig;
import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.business.ewallet.module.net.request.BaseRequest;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Withdrawals from the wallet to the member's bank card. Answers arrive on the main thread.
 */
public class CashflowApi {

    interface CashflowService {
        @POST
        Single<BaseResp<WithdrawPreviewResp>> previewWithdraw(@Url String url, @Body BaseParam<WithdrawRequest> request);

        @POST
        Single<BaseResp<WithdrawResult>> withdraw(@Url String url, @Body BaseParam<WithdrawRequest> request);
    }

    /**
     * The request body holds the member number handled by BaseRequest, plus the amount in fen and
     * the pay password, serialized under the names given.
     */
    static class WithdrawRequest extends BaseRequest {
        @SerializedName("amount")
        long amount;
        @SerializedName("payPwd")
        String payPwd;

        WithdrawRequest(String memberNo, long amount, String payPwd) {
            super(memberNo);
            this.amount = amount;
            this.payPwd = payPwd;
        }
    }

    /** What withdrawing amount (fen) would bring. */
    public static Single<WithdrawPreviewResp> previewWithdraw(String userId, long amount) {
        // Nothing is sent until the returned Single is subscribed, and each subscription sends its
        // own request.
        return ApiGenerator.createApi(CashflowService.class)
                .previewWithdraw(EWalletConfig.getBaseUrl() + "api/withdraw_preview",
                        new BaseParam<>(new WithdrawRequest(userId, amount, null)))
                .compose(RequestTransformers.<WithdrawPreviewResp>defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Withdraws amount (fen), allowed by the pay password. */
    public static Single<WithdrawResult> withdraw(String userId, long amount, String password) {
        // This is the same chain as the preview, with the password included; the caller holds the
        // disposable and disposes it if the page goes away.
        return ApiGenerator.createApi(CashflowService.class)
                .withdraw(EWalletConfig.getBaseUrl() + "api/withdraw",
                        new BaseParam<>(new WithdrawRequest(userId, amount, password)))
                .compose(RequestTransformers.<WithdrawResult>defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
