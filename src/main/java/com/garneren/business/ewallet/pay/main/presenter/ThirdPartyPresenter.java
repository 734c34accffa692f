/*
 * Hands a confirmed order to a third-party pay app and passes the outcome to the attached
 * NoticeView. The Alipay and Suning calls block, so each runs on its own new thread and posts its
 * result to the main thread through mainHandler. WeChat first places an order with the pay gateway
 * and only then gives the signed pay info to WeChatHelper. The gateway's error branch is posted to
 * the main thread the same way.
 */
package com.garneren.business.ewallet.pay.main.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.callback2.NoticeView;
import com.garneren.business.ewallet.model.PayPrepayResult;
import com.garneren.business.ewallet.wxapi.WeChatHelper;
import com.privatra.pay.bean.OrderBean;
import com.privatra.pay.bean.RequestMsg;
import com.privatra.pay.d.LoggingCallback;
import com.privatra.pay.order.OrderService;
import com.suning.pay.SNPayTask;

import java.util.Map;

/**
 * Hands a confirmed order to the third-party pay app and reports back through NoticeView:
 * Alipay paid / failed as onNotice / onUpdate, WeChat request sent / failed as hideLoading /
 * showLoading, Suning paid / failed as onError / onCheck.
 */
public class ThirdPartyPresenter extends BasePresenter<NoticeView> {

    /**
     * These are compared with the resultStatus entry of the payV2 result map. Any other value
     * counts as a failure, and only the cancel value sets the flag passed to onUpdate.
     */
    private static final String ALIPAY_PAID = "9000";
    private static final String ALIPAY_CANCELLED = "6001";

    /**
     * Bound to the main looper, so every view call it runs happens on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void payWithAlipay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on this worker
                // thread. true asks Alipay to show its own loading.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, "9000" sends the result entry to onNotice, "6001" calls
                        // onUpdate(memo, true), and "4000" calls onUpdate(memo, false).
                        String status = result.get("resultStatus");
                        if (ALIPAY_PAID.equals(status)) {
                            getView().onNotice(result.get("result"));
                        } else {
                            getView().onUpdate(result.get("memo"), ALIPAY_CANCELLED.equals(status));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The WeChat app-pay order is placed with the pay gateway under the order's gateway token
     * (swiftResponse); its pay info then goes to WeChat.
     */
    public void payWithWeChat(final Activity activity, final PayPrepayResult data) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(data.swiftResponse);
        // The server's appid is used when it has one; otherwise the app's WeChat app id is used.
        msg.setAppId(TextUtils.isEmpty(data.appid) ? WeChatHelper.getAppId() : data.appid);
        msg.setOutTradeNo(data.rechargeOrderNo);
        OrderService.getInstance().createWeixinOrder(msg, new LoggingCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean order) {
                super.onSuccess(order);
                // A failed order was already reported through onError.
                if (order == null) {
                    return;
                }
                // The gateway order fills data's WeChat fields, and data is then sent to WeChat.
                // packageValue is the fixed value that WeChat app pay expects.
                data.appid = order.getAppId();
                data.partnerid = order.getPartnerId();
                data.prepayid = order.getPrepayId();
                data.noncestr = order.getNonceStr();
                data.timestamp = order.getTimestamp();
                data.sign = order.getSign();
                data.packageValue = "Sign=WXPay";
                // WeChatHelper.pay reports whether the request was handed to WeChat, and each
                // answer goes to a different view method.
                if (WeChatHelper.pay(activity, data)) {
                    getView().hideLoading("WECHAT");
                } else {
                    getView().showLoading("微信支付请求失败");
                }
            }

            @Override
            public void onError(final Object error) {
                super.onError(error);
                // Posted to the main thread before the view is told. String.valueOf turns a null
                // error into the text "null".
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().showLoading(String.valueOf(error));
                    }
                });
            }
        });
    }

    public void paySuning(final Activity activity, final String orderNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pay blocks on this worker thread. Its code is checked against PAID and CANCELLED
                // only after the post.
                final SNPayTask.Result result = new SNPayTask(activity).pay(orderNo);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a PAID code passes orderNo to the view, while a CANCELLED
                        // code calls onCheck(message, true).
                        if (result.code == SNPayTask.PAID) {
                            getView().onError(orderNo);
                        } else {
                            getView().onCheck(result.message, result.code == SNPayTask.CANCELLED);
                        }
                    }
                });
            }
        }).start();
    }
}
