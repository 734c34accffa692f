/*
 * Both entry points build an OrderDetailRequest and pass it to load. load sends the request and
 * hands the result to the attached OrderQueryView on the main thread. Success goes to
 * onOrderLoaded, a network error to onRefresh, and any other error to onVerified with the order
 * number and message. Pending requests are held in a CompositeDisposable that onDestroy clears.
 */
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
import com.garneren.business.ewallet.callback2.OrderQueryView;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.payment.network.request.OrderDetailRequest;

/**
 * Looks an order up on the wallet server (api/queryOrderDtl). A refused query is shown as the
 * order's status; no connection asks the user to retry.
 */
public class QueryPresenter extends BasePresenter<OrderQueryView> {

    /**
     * Holds every pending query so that onDestroy can drop them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The order paid through channel; payCode is the wallet's order number, when known. */
    public void query(String mchOrderNo, String payCode, final String channel, String payMode,
                      boolean checkResult, boolean showLoading) {
        // payMode is sent as given. The channel is used only to fill a bill that comes back
        // without one.
        load(new OrderDetailRequest(mchOrderNo, payCode, payMode), mchOrderNo, channel);
    }

    /** A merchant order (mchOrderNo) or else a recharge (rechargeOrderNo) paid by card. */
    public void queryOrder(String mchOrderNo, String rechargeOrderNo, String token, String cardType,
                           boolean checkResult, boolean showLoading) {
        // For example, an empty mchOrderNo with rechargeOrderNo R sends (empty, R, RECHARGE), and
        // a non-empty mchOrderNo sends PAY.
        String tradeType = StringUtils.isEmpty(mchOrderNo) ? "RECHARGE" : "PAY";
        load(new OrderDetailRequest(mchOrderNo, rechargeOrderNo, tradeType), mchOrderNo, cardType);
    }

    private void load(OrderDetailRequest request, final String orderNo, final String channel) {
        disposables.add(ApiGenerator.createApi(PaymentApi.class)
                .queryOrderDetail(PaymentUrls.queryOrderDetailUrl(), new BaseParam<>(request))
                .compose(RequestTransformers.<BillDetail>defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BillDetail>() {
                    @Override
                    public void accept(BillDetail bill) {
                        // When the server leaves the channel empty, the caller's channel is used;
                        // queryOrder passes the card type here.
                        if (StringUtils.isEmpty(bill.channel)) {
                            bill.channel = channel;
                        }
                        getView().onOrderLoaded(bill);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        // Only the network error code asks for a retry. Every other code is
                        // treated as a refused query and reported with its message.
                        if (NETWORK_ERROR.equals(code)) {
                            getView().onRefresh();
                        } else {
                            getView().onVerified(orderNo, msg);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy(boolean byUser) {
        // Cleared before the parent class's teardown, so no late response reaches the view
        // afterwards.
        disposables.clear();
        super.onDestroy(byUser);
    }
}
