package com.garneren.business.ewallet.payment.confirm;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.business.ewallet.payment.network.PaymentApi;
import com.garneren.business.ewallet.payment.network.PaymentUrls;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.garneren.business.ewallet.callback2.ChannelView;
import com.garneren.business.ewallet.model.PayPrepayResult;
import com.garneren.business.ewallet.payment.network.request.ConfirmPaymentRequest;

/**
 * Confirms a payment order with the wallet server (api/confirmPaymentOrder) and hands the
 * channel's prepay data to the view. A refusal comes back through onBankInfo with "-1", so the
 * message is only shown.
 */
public class SendCodePresenter extends BasePresenter<ChannelView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Pays merchant order mchOrderNo through the third-party channel payType. */
    public void sendRechargeCode(String mchOrderNo, String orderNo, String payType, String payPwd) {
        confirm(new ConfirmPaymentRequest(mchOrderNo, AccountCache.getInstance().getMemberNo(), payType, payPwd),
                payType.toUpperCase());
    }

    /** Recharges the wallet through the third-party channel payType. */
    public void sendPayCode(String orderNo, String payType, String payExtra) {
        ConfirmPaymentRequest request = new ConfirmPaymentRequest(orderNo, AccountCache.getInstance().getMemberNo(), payType, null);
        confirm(request, payType.toUpperCase());
    }

    /** Pays merchant order mchOrderNo with the bank card cardNo and the SMS code vcode. */
    public void sendSignCode(String mchOrderNo, String orderNo, String token, String bankName, String cardId,
                             String cardNo, String vcode) {
        ConfirmPaymentRequest request = new ConfirmPaymentRequest(mchOrderNo, AccountCache.getInstance().getMemberNo(), "UNIONQUICKPAY", null);
        request.cardKey = cardNo;
        request.unionVerifyCode = vcode;
        confirm(request, orderNo);
    }

    /** Recharges amount (fen) from the bank card cardNo with the SMS code vcode. */
    public void sendRechargeCode(String orderNo, String token, long amount, String bankName, String cardId,
                                 String cardNo, String vcode) {
        ConfirmPaymentRequest request = new ConfirmPaymentRequest(orderNo, AccountCache.getInstance().getMemberNo(), "UNIONQUICKPAY", null);
        request.cardKey = cardNo;
        request.unionVerifyCode = vcode;
        request.amount = amount;
        confirm(request, orderNo);
    }

    /** Pays merchant order mchOrderNo from the wallet balance with the (encrypted) password. */
    public void submitCode(String mchOrderNo, String orderNo, String token, String pwd) {
        confirm(new ConfirmPaymentRequest(mchOrderNo, AccountCache.getInstance().getMemberNo(), "BALANCE", pwd), orderNo);
    }

    private void confirm(ConfirmPaymentRequest request, final String orderId) {
        disposables.add(ApiGenerator.createApi(PaymentApi.class)
                .confirmPaymentOrder(PaymentUrls.confirmPaymentOrderUrl(), new BaseParam<>(request))
                .compose(RequestTransformers.<PayPrepayResult>defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayPrepayResult>() {
                    @Override
                    public void accept(PayPrepayResult result) {
                        getView().onDetailLoaded(orderId, result);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        getView().onBankInfo(code, "-1", msg);
                    }
                }));
    }

    @Override
    public void onDestroy(boolean byUser) {
        disposables.clear();
        super.onDestroy(byUser);
    }
}
