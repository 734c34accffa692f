/*
 * Drives the SMS verification step of a card payment or a wallet recharge, choosing between the
 * two through isPayMode. initView wires the toolbar, custom keyboard and six-character code field.
 * Once six characters are typed, requestVerify sends the code through sendCodePresenter. The three
 * presenters share one PresenterContainer and report back through the ChannelView, OrderQueryView
 * and VerifyView callbacks: onDetailLoaded starts an order query, and onOrderLoaded or the error
 * callbacks open a result or error page and finish the navigator. The phone number that is shown
 * and linked comes from the navigator, with AccountCache as the fallback.
 */
package com.garneren.business.ewallet.pay.main.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.base.PresenterContainer;
import com.garneren.business.ewallet.common.util.AnalyticsTracker;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.common.widget.CodeEditText;
import com.garneren.business.ewallet.constant.EwalletConfig;
import com.garneren.business.ewallet.pay.EwalletManager;
import com.garneren.business.ewallet.module.EwalletNavigator;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.card.response.UnionOrderResponse;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.model.PayPrepayResult;
import com.garneren.business.ewallet.model.UnionPayResult;
import com.garneren.business.ewallet.payment.confirm.ConfirmPaymentPresenter;
import com.garneren.business.ewallet.payment.confirm.QueryPresenter;
import com.garneren.business.ewallet.payment.confirm.SendCodePresenter;
import com.garneren.business.ewallet.callback2.ChannelView;
import com.garneren.business.ewallet.callback2.OrderQueryView;
import com.garneren.business.ewallet.callback2.VerifyView;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;
import com.garneren.lib.keyboard.KeyboardView;
import com.garneren.lib.widget.toast.util.ToastUtils;

public class SendVerifyCodeView extends BaseEwalletView implements View.OnClickListener,
        ChannelView, OrderQueryView, VerifyView {
    private EwalletToolbar toolbar;
    private TextView remindText, countDownText, unreceiveText, msgUnreceiveText;
    private CodeEditText codeEditText;
    private KeyboardView keyboard;
    CheckBox agreeCheckBox;

    /**
     * fetchPresenter requests or re-sends the code, sendCodePresenter submits it, and
     * queryPresenter loads the order afterwards; all three are assigned in createPresenters.
     */
    private QueryPresenter queryPresenter;
    ConfirmPaymentPresenter fetchPresenter;
    SendCodePresenter sendCodePresenter;

    /**
     * Holds the amount in cents from the last prepay response's union pay result; onOrderLoaded
     * copies it into a bill whose amount came back as 0. It stays 0 if no union pay result
     * arrived.
     */
    private long serverTime;

    @Override
    protected Presenter createPresenter() {
        return createPresenters();
    }

    /**
     * Builds the three presenters and bundles them in one container, which createPresenter hands
     * to the base class as the single presenter; the click and input handlers rely on these fields
     * being set here.
     */
    protected PresenterContainer createPresenters() {
        PresenterContainer container = new PresenterContainer();
        fetchPresenter = new ConfirmPaymentPresenter();
        sendCodePresenter = new SendCodePresenter();
        queryPresenter = new QueryPresenter();
        container.add(fetchPresenter, sendCodePresenter, queryPresenter);
        return container;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_send_verify_code_view;
    }

    @Override
    protected void initView() {
        toolbar = (EwalletToolbar) findViewById(R.id.ewallet_activity_toolbar);
        remindText = (TextView) findViewById(R.id.ewallet_send_verify_code_remind_tv);
        codeEditText = (CodeEditText) findViewById(R.id.ewallet_send_verify_code_et);
        countDownText = (TextView) findViewById(R.id.ewallet_send_verify_code_count_down);
        unreceiveText = (TextView) findViewById(R.id.ewallet_send_verify_code_unreceive_tv);
        keyboard = (KeyboardView) findViewById(R.id.ewallet_send_verify_code_view_keyboard);
        agreeCheckBox = (CheckBox) findViewById(R.id.ewallet_verify_check);
        msgUnreceiveText = (TextView) findViewById(R.id.ewallet_msg_unReceive_tv);
        toolbar.setTitle("请输入验证码");
        toolbar.getBackButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        (countDownText).setOnClickListener(this);

        (unreceiveText).setOnClickListener(this);
        (msgUnreceiveText).setOnClickListener(this);
        keyboard.bind(getActivity(), codeEditText);
        // The length filter caps the field at six characters, the same length that
        // onCodeInputChanged waits for.
        codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onCodeInputChanged();
            }
        });

        // Focus changes on the keyboard are forwarded to the code field's own focus handler.
        keyboard.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                codeEditText.onFocusChange(view, b);
            }
        });
    }

    /**
     * Spaces are stripped before counting, and only a code of exactly six characters is sent. The
     * requesting flag drops repeats inside the 500 ms window: for example, an edit that leaves six
     * characters again within that time does nothing.
     */
    protected void onCodeInputChanged() {
        String verifyCode = codeEditText.getText().toString().replace(" ", "");
        if (!StringUtils.isEmpty(verifyCode)) {
            if (verifyCode.length() == 6) {
                if (requesting) return;
                requesting = true;
                // The reset is posted on the toolbar's handler before the request goes out, so the
                // flag clears 500 ms later no matter when the server answers.
                toolbar.postDelayed(runnable, 500);

                requestVerify(verifyCode);
            }
        }
    }

    // 输满 6 位验证码后 500ms 内不重复提交
    private boolean requesting;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requesting = false;
        }
    };

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The text is not built while the view is hidden, or before initView has bound remindText.
        if (visible && remindText != null) {
            StringBuilder sb = new StringBuilder();
            String prefix = getString(R.string.ewallet_send_verification_code_prefix);
            String suffix = getString(R.string.ewallet_send_verification_suffix);
            sb.append(prefix);
            String phone = getNavigator().getPhone();
            if (StringUtils.isEmpty(phone)) {
                phone = AccountCache.getInstance().getPhone();
            }
            if (!StringUtils.isEmpty(phone)) {
                sb.append(
                        StringUtils.formatPhone(phone));
            }
            sb.append(suffix);
            String text = sb.toString();
            SpannableString word = new SpannableString(text);
            // Both spans cover only the phone between prefix and suffix. With a 3-character
            // prefix, a 13-character formatted phone and a 4-character suffix, the range is [3,
            // 16). With no phone, the start equals the end and nothing is styled.
            word.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ewallet_third_text)), prefix.length(), word.length() - suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Passing true makes 17 a size in dip rather than pixels.
            word.setSpan(new AbsoluteSizeSpan(17, true), prefix.length(), word.length() - suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            remindText.setText(word);
        }
    }

    @Override
    public void onBackPressed() {
        getNavigator().goBack(0);
    }

    @Override
    public void onClick(View view) {
        // The unreceived link opens the configured signing page. The message-unreceived link opens
        // the verification page with the formatted phone appended. The countdown label asks for a
        // fresh code through confirmPayment rather than fetchCode.
        if (view == unreceiveText) {
            EwalletNavigator.openWebPage(getActivity(), "", EwalletConfig.SIGNING_URL);
        } else if (view == msgUnreceiveText) {
            String phone = getNavigator().getPhone();
            if (StringUtils.isEmpty(phone)) {
                phone = AccountCache.getInstance().getPhone();
            }
            EwalletNavigator.openWebPage(getActivity(), "", EwalletConfig.VERIFICATION_URL + StringUtils.formatPhone(phone));
        } else if (view == countDownText) {
            fetchVerifyCode(false);
        }
    }

    @Override
    public void onResendRequested() {
        fetchVerifyCode(true);
    }

    /**
     * When resend is true, the code is only fetched again. Otherwise confirmPayment starts over:
     * pay mode sends the merchant order with "PAY" and amount 0, and recharge sends no order with
     * "RECHARGE" and the entered amount.
     */
    protected void fetchVerifyCode(boolean resend) {
        if (resend) {
            fetchPresenter.fetchCode();
        } else {
            if (isPayMode()) {
                // 立即支付
                fetchPresenter.confirmPayment(getNavigator().getCardNo(), mchOrderNo, "PAY", 0);
            } else {
                // 充值
                fetchPresenter.confirmPayment(getNavigator().getCardNo(), null, "RECHARGE", amount);
            }
        }
    }

    /**
     * Pay mode sends both the merchant and platform order numbers; recharge sends the order number
     * and the amount. Both pass the bank name as tag, the card id as bankId and the card number as
     * cardId.
     */
    protected void requestVerify(String vcode) {
        String token = getNavigator().getToken();
        String tag = getNavigator().getBankName();
        String bankId = getNavigator().getCardId();
        String cardId = getNavigator().getCardNo();
        if (isPayMode()) {   // 立即支付
            sendCodePresenter.sendSignCode(mchOrderNo, orderNo, token, tag, bankId, cardId, vcode);
        } else {             // 充值
            sendCodePresenter.sendRechargeCode(orderNo, token, amount, tag, bankId, cardId, vcode);
        }
    }

    @Override
    public void onCountDown(int second) {
        // Each tick shows the seconds left and disables the label, so it can't be tapped until
        // onCountDownFinish enables it again.
        String text = second + getString(R.string.ewallet_second_retry);
        countDownText.setText(text);
        countDownText.setEnabled(false);
    }

    @Override
    public void onCountDownFinish() {
        String text = getString(R.string.ewallet_fetch_again);
        countDownText.setText(text);
        countDownText.setEnabled(true);
    }

    @Override
    public void onDetailLoaded(String receviceOrderId, PayPrepayResult payPrepayResult) {
        UnionPayResult unionPayResponse = payPrepayResult.unionPayResponse;
        if (unionPayResponse != null) {
            serverTime = unionPayResponse.getAmountInCents();
        }

        // Pay mode queries by the merchant order number and recharge by the recharge order number
        // from the prepay result; the other id is passed as null.
        if (isPayMode()) { // 立即支付
            queryPresenter.queryOrder(mchOrderNo, null, getNavigator().getToken(), getCardType(), true, true);
        } else { // 充值
            queryPresenter.queryOrder(null, payPrepayResult.rechargeOrderNo, getNavigator().getToken(), getCardType(), true, true);
        }
    }

    @Override
    public void onBankInfo(String bank, String mobile, String account) {
        // When mobile is "-1", the account text is only shown as a toast and the screen stays
        // open. Any other value puts that text on the error page and closes the flow.
        if ("-1".equalsIgnoreCase(mobile)) {
            ToastUtils.showToast(account);
            return;
        }
        BillDetail billDetail = new BillDetail();
        billDetail.statusDesc = account;
        billDetail.detailVisible = isPayMode();
        EwalletNavigator.RechargeNavigator.showError(getActivity(), billDetail);
        getNavigator().finish();

    }

    @Override
    public void onChannelSelected(UnionOrderResponse unionOrderResponse) {
        // Stores the union order id and pay date on the navigator.
        getNavigator().setUnionOrderId(unionOrderResponse.unionOrderId);
        getNavigator().setPayDate(unionOrderResponse.payDate);
    }

    @Override
    public void onPayResult(String tag, String body) {
        ToastUtils.showToast(body);
    }

    @Override
    public void onOrderLoaded(BillDetail billDetail) {
        // A channel description held by the navigator replaces the one in the loaded bill.
        String desc = getNavigator().getChannelDesc();
        if (!StringUtils.isEmpty(desc)) {
            billDetail.channelDesc = desc;
        }

        // Status is compared case-insensitively, so "success" also counts. On success in pay mode,
        // the registered result callback, if any, gets code 0 before the result page opens.
        if ("SUCCESS".equalsIgnoreCase(billDetail.status)) {
            if (isPayMode()) {
                if (EwalletManager.getInstance().getResultCallback() != null) {
                    EwalletManager.getInstance().getResultCallback().onResult(0, "支付成功");
                }
                AnalyticsTracker.trackPaySuccess("银行卡支付");
                EwalletNavigator.RechargeNavigator.showResult(getActivity(), billDetail);
            } else { // 充值

                billDetail.detailVisible = isPayMode();
                if (StringUtils.isEmpty(billDetail.merchantName)){
                    billDetail.merchantName = "我的钱包";
                }
                EwalletNavigator.RechargeNavigator.showResult(getActivity(), billDetail);
                AnalyticsTracker.trackRechargeSuccess();
            }

        } else {
            // For any other status, an amount of 0 is filled from serverTime. An empty merchant
            // name falls back to the wallet label for recharge, or to the navigator's merchant
            // name for pay. The result page is still shown, not the error page.
            if (billDetail.amount == 0) {
                billDetail.amount = serverTime;
            }

            if (!isPayMode()) {
                // 充值
                if (StringUtils.isEmpty(billDetail.merchantName)){
                    billDetail.merchantName = "我的钱包";
                }

            } else {
                // 立即支付
                if (StringUtils.isEmpty(billDetail.merchantName)){
                    billDetail.merchantName = getNavigator().getMerchantName();
                }
            }
            billDetail.detailVisible = isPayMode();

            EwalletNavigator.RechargeNavigator.showResult(getActivity(), billDetail);
        }
        // Every loaded order, successful or not, ends by finishing the navigator.
        getNavigator().finish();
    }


    @Override
    public void onVerified(String tag, String body) {
        BillDetail billDetail = new BillDetail();
        // The verify response body becomes the status text of the error page, and then the flow
        // finishes.
        billDetail.statusDesc = body;
        billDetail.detailVisible = isPayMode();
        EwalletNavigator.RechargeNavigator.showError(getActivity(), billDetail);
        getNavigator().finish();
    }

    @Override
    public void onEmptyCallback(String tag) {
    }

    @Override
    public void onRefresh() {
        // Network failures only show a retry toast; the screen stays as it is.
        ToastUtils.showToastRes(R.string.ewallet_toast_network_error_and_retry);
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag lets a recreated view accept a six-character code right away, even if
        // the posted reset has not run yet.
        requesting = false;
        super.onDestroyView();
    }
}
