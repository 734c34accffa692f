/*
 * Wraps the wallet server's bank card endpoints as RxJava Singles. Each public method builds a
 * request body, wraps it in BaseParam and posts it to the base URL plus a fixed path, through a
 * Retrofit service obtained from ApiGenerator on each call. RequestTransformers unwraps the
 * answer: defaultTransformer yields the data or fails with ApiException, while bindCard and
 * verifyBankCard use checked and keep the whole answer. onMain then adds the threading last, so
 * the unwrapping and any mapping run on the io scheduler.
 */
package com.garneren.business.ewallet.module.card.net;

import com.garneren.business.ewallet.card.request.BankAcctMobileRequest;
import com.garneren.business.ewallet.card.request.CardKeyRequest;
import com.garneren.business.ewallet.card.request.PayOrderRequest;
import com.garneren.business.ewallet.card.request.SmsCodeRequest;
import com.garneren.business.ewallet.card.response.BankCardInfo;
import com.garneren.business.ewallet.card.response.BankCardListResponse;
import com.garneren.business.ewallet.card.response.MemberBankCard;
import com.garneren.business.ewallet.card.response.UnionOrderResponse;
import com.garneren.business.ewallet.module.common.request.BaseRequest;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.module.config.EWalletConfig;
import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.EmptyResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The wallet server's bank card calls. Answers arrive on the main thread.
 */
public class BankCardApi {

    interface BankCardService {
        @POST
        Single<BaseResp<BankCardListResponse>> queryBankCards(@Url String url, @Body BaseParam<BaseRequest> request);

        @POST
        Single<com.garneren.lib.net.response.BaseResp<Object>> bindCard(@Url String url, @Body BaseParam<BankAcctMobileRequest> request);

        @POST
        Single<com.garneren.lib.net.response.BaseResp<Object>> verifyBankCard(@Url String url, @Body BaseParam<SmsCodeRequest> request);

        @POST
        Single<BaseResp<EmptyResponse>> addCard(@Url String url, @Body BaseParam<BankAcctMobileRequest> request);

        @POST
        Single<BaseResp<EmptyResponse>> deleteCard(@Url String url, @Body BaseParam<CardKeyRequest> request);

        @POST
        Single<BaseResp<BankCardListResponse>> getBankList(@Url String url, @Body BaseParam<BankListRequest> request);

        @POST
        Single<BaseResp<UnionOrderResponse>> createUnionOrder(@Url String url, @Body BaseParam<PayOrderRequest> request);
    }

    /**
     * Adds the bank name and summary filter fields, serialized as "bankName" and "summary", to the
     * openId body.
     */
    static class BankListRequest extends BaseRequest {
        @SerializedName("bankName")
        String bankName;
        @SerializedName("summary")
        String summary;

        BankListRequest(String openId, String bankName, String summary) {
            super(openId);
            this.bankName = bankName;
            this.summary = summary;
        }
    }

    private static BankCardService service() {
        return ApiGenerator.createApi(BankCardService.class);
    }

    private static <T> Single<T> onMain(Single<T> single) {
        // subscribeOn places the network call and every step before it on io. observeOn moves both
        // results and errors to the main thread, so callers can update views in their callbacks.
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The cards the member has bound. */
    public static Single<List<MemberBankCard>> queryBankCards(String openId) {
        // Unwraps the list answer with the default transformer, then converts each BankCardInfo
        // with toMemberCard.
        return onMain(service().queryBankCards(EWalletConfig.getBaseUrl() + "api/query_bank_cards",
                new BaseParam<>(new BaseRequest(openId)))
                .compose(RequestTransformers.<BankCardListResponse>defaultTransformer())
                .map(new Function<BankCardListResponse, List<MemberBankCard>>() {
                    @Override
                    public List<MemberBankCard> apply(BankCardListResponse response) {
                        List<MemberBankCard> cards = new ArrayList<>();
                        // A null list in a successful answer gives an empty list, never null.
                        if (response.list != null) {
                            for (BankCardInfo info : response.list) {
                                cards.add(info.toMemberCard());
                            }
                        }
                        return cards;
                    }
                }));
    }

    /**
     * Sends the open id, card number and phone. A non-success answer fails with ApiException;
     * otherwise the whole answer comes back without any check on its data.
     */
    public static Single<com.garneren.lib.net.response.BaseResp<Object>> bindCard(String openId, String bankAcctNo, String phone) {
        return onMain(service().bindCard(EWalletConfig.getBaseUrl() + "api/bind_bank_card",
                new BaseParam<>(new BankAcctMobileRequest(openId, bankAcctNo, phone)))
                .compose(RequestTransformers.<com.garneren.lib.net.response.BaseResp<Object>>checked()));
    }

    public static Single<com.garneren.lib.net.response.BaseResp<Object>> verifyBankCard(String bankAcctNo, String smsCode) {
        // Unlike bindCard, the user is not a parameter: the session user id is read from
        // AccountCache when the request is built.
        return onMain(service().verifyBankCard(EWalletConfig.getBaseUrl() + "api/verify_bank_card",
                new BaseParam<>(new SmsCodeRequest(AccountCache.getInstance().getUserId(), bankAcctNo, smsCode)))
                .compose(RequestTransformers.<com.garneren.lib.net.response.BaseResp<Object>>checked()));
    }

    /** Adds the card cardNo, whose bank knows it under phone, to the member userId. */
    public static Single<EmptyResponse> addCard(String userId, String cardNo, String phone) {
        // Same body type as bindCard but a different path and the default transformer, so a
        // successful answer without data still fails.
        return onMain(service().addCard(EWalletConfig.getBaseUrl() + "api/add_bank_card",
                new BaseParam<>(new BankAcctMobileRequest(userId, cardNo, phone)))
                .compose(RequestTransformers.<EmptyResponse>defaultTransformer()));
    }

    /** Removes the card cardKey from the member openId. */
    public static Single<EmptyResponse> deleteCard(String openId, String cardKey) {
        // Yields the EmptyResponse data; a non-success answer or null data becomes an
        // ApiException.
        return onMain(service().deleteCard(EWalletConfig.getBaseUrl() + "api/delete_bank_card",
                new BaseParam<>(new CardKeyRequest(openId, cardKey)))
                .compose(RequestTransformers.<EmptyResponse>defaultTransformer()));
    }

    public static Single<BankCardListResponse> getBankList(String userId, String bankName, String summary) {
        // Unlike queryBankCards, hands back the raw list answer without converting its entries.
        return onMain(service().getBankList(EWalletConfig.getBaseUrl() + "api/query_bank_list",
                new BaseParam<>(new BankListRequest(userId, bankName, summary)))
                .compose(RequestTransformers.<BankCardListResponse>defaultTransformer()));
    }

    /** Opens a quick-pay order for the card cardKey: a merchant order (mchOrderNo) or a recharge. */
    public static Single<UnionOrderResponse> createUnionOrder(String cardKey, String mchOrderNo, String tradeType, long amount) {
        // No user id is sent; the order is described only by cardKey, mchOrderNo, tradeType and
        // amount.
        return onMain(service().createUnionOrder(EWalletConfig.getBaseUrl() + "api/create_union_order",
                new BaseParam<>(new PayOrderRequest(cardKey, mchOrderNo, tradeType, amount)))
                .compose(RequestTransformers.<UnionOrderResponse>defaultTransformer()));
    }
}
