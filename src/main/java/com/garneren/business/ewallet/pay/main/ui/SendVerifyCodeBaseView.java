/*
 * Step page shared by the password-based pay steps. initView wires a PayPasswordView to the amount
 * and to submitPassword, which subclasses implement. The page serves as both ChannelView and
 * OrderQueryView. It creates its own QueryPresenter next to the SendCodePresenter from
 * createPresenter. After onDetailLoaded brings the wallet order number, the order is queried, and
 * the result page or the error page opens before the cashier finishes.
 */
package com.garneren.business.ewallet.pay.main.ui;

import android.view.View;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.callback2.ChannelView;
import com.garneren.business.ewallet.callback2.OrderQueryView;
import com.garneren.business.ewallet.card.response.UnionOrderResponse;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.model.PayPrepayResult;
import com.garneren.business.ewallet.module.EwalletNavigator;
import com.garneren.business.ewallet.pay.EwalletManager;
import com.garneren.business.ewallet.payment.confirm.QueryPresenter;
import com.garneren.business.ewallet.payment.confirm.SendCodePresenter;
import com.garneren.lib.paypassword.PayPasswordView;
import com.garneren.lib.widget.toast.util.ToastUtils;

/**
 * Pays with the wallet password: the entered password goes to submitPassword(), and the order
 * is then looked up and its result shown.
 */
public abstract class SendVerifyCodeBaseView extends BaseEwalletView implements ChannelView, OrderQueryView {

    protected PayPasswordView passwordView;
    /**
     * Created and attached in initView, separately from the presenter the base class manages.
     */
    private QueryPresenter queryPresenter;

    @Override
    protected Presenter createPresenter() {
        // Overrides the base default, so onCreateView attaches a SendCodePresenter.
        return new SendCodePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_pay_password;
    }

    @Override
    protected void initView() {
        queryPresenter = new QueryPresenter();
        queryPresenter.attachView(this);
        passwordView = (PayPasswordView) findViewById(R.id.payView);
        passwordView.setAmount("¥" + StringUtils.formatAmount(amount, 2));
        passwordView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the password pad behaves like pressing back.
                onBackPressed();
            }
        });
        passwordView.setInputPasswordListener(new PayPasswordView.OnPasswordInputListener() {
            @Override
            public void onPasswordInput(String password) {
                // Each completed password entry goes to the subclass's submitPassword.
                submitPassword(password);
            }
        });
    }

    protected abstract void submitPassword(String password);

    @Override
    public void onBackPressed() {
        // Back from this page always returns to the base page and drops every stacked step.
        getNavigator().goBack(0);
    }

    @Override
    public void onDetailLoaded(String orderId, PayPrepayResult prepayResult) {
        // Queries with the cashier's token and pay type. The prepay result's rechargeOrderNo
        // serves as the wallet order number.
        queryPresenter.queryOrder(mchOrderNo, prepayResult.rechargeOrderNo, getNavigator().getToken(), getCardType(), true, true);
    }

    @Override
    public void onChannelSelected(UnionOrderResponse data) {
    }

    @Override
    public void onPayResult(String methodName, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onBankInfo(String amount, String bankName, String message) {
        // Clears the entered digits so the password can be typed again, then shows the server's
        // message.
        passwordView.clearPassword();
        ToastUtils.showToast(message);
    }

    @Override
    public void onOrderLoaded(BillDetail billDetail) {
        // The merchant's callback hears code 0 only for a SUCCESS status (any case) in pay mode
        // with a callback registered; a recharge never reports through it.
        if ("SUCCESS".equalsIgnoreCase(billDetail.status) && isPayMode()
                && EwalletManager.getInstance().getResultCallback() != null) {
            EwalletManager.getInstance().getResultCallback().onResult(0, "支付成功");
        }
        if (StringUtils.isEmpty(billDetail.merchantName)) {
            // A missing merchant name becomes the cashier's merchant in pay mode and a fixed
            // wallet label for a recharge.
            billDetail.merchantName = isPayMode() ? getNavigator().getMerchantName() : "我的钱包";
        }
        billDetail.detailVisible = isPayMode();
        // The result page opens first, then the cashier closes.
        EwalletNavigator.RechargeNavigator.showResult(getActivity(), billDetail);
        getNavigator().finish();
    }

    @Override
    public void onRefresh() {
        ToastUtils.showToastRes(R.string.ewallet_toast_network_error_and_retry);
    }

    @Override
    public void onVerified(String orderNo, String message) {
        // A refused query opens the error page with the server's message, and the cashier then
        // closes.
        BillDetail billDetail = new BillDetail();
        billDetail.statusDesc = message;
        billDetail.detailVisible = isPayMode();
        EwalletNavigator.RechargeNavigator.showError(getActivity(), billDetail);
        getNavigator().finish();
    }
}
