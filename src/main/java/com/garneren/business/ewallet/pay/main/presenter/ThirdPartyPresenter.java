package com.garneren.business.ewallet.pay.main.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.callback2.NoticeView;
import com.garneren.business.ewallet.model.PayPrepayResult;
import com.garneren.business.ewallet.wxapi.WeChatHelper;

import java.util.Map;

/**
 * Hands a confirmed order to the third-party pay app and reports back through NoticeView:
 * Alipay paid / failed as onNotice / onUpdate, WeChat request sent / failed as hideLoading /
 * showLoading, Suning paid / failed as onError / onCheck.
 */
public class ThirdPartyPresenter extends BasePresenter<NoticeView> {

    private static final String ALIPAY_PAID = "9000";
    private static final String ALIPAY_CANCELLED = "6001";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void payWithAlipay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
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

    public void payWithWeChat(Activity activity, PayPrepayResult data) {
        if (WeChatHelper.pay(activity, data)) {
            getView().hideLoading("WECHAT");
        } else {
            getView().showLoading("微信支付请求失败");
        }
    }

    public void paySuning(Activity activity, String orderNo) {
        getView().onCheck("暂不支持苏宁支付", false);
    }
}
