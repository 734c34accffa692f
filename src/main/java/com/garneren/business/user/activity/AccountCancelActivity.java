/*
 * Account cancellation page that drives two presenters: RebindPhonePresenter sends the SMS code
 * and submits the cancellation, and PayPasswordPresenter checks and submits the pay password.
 * Committing the code leads to accoutCalce. If payment is already cancelled, the session ends;
 * otherwise queryPayFinished answers in isFinishPay, which either toasts or reveals the
 * pay-password row. Submitting that row answers in commit(PaymentCancelResp). Both presenters are
 * created in onInit and released in onDestroy.
 */
package com.garneren.business.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneren.business.user.R;
import com.garneren.business.user.UserManager;
import com.garneren.business.user.net.resp.MobileResp;
import com.garneren.business.user.net.resp.PaymentCancelResp;
import com.garneren.business.user.net.resp.VerifyCodeResp;
import com.garneren.business.user.presenter.PayPasswordPresenter;
import com.garneren.business.user.presenter.RebindPhonePresenter;
import com.garneren.business.user.view2.PayPasswordView;
import com.garneren.business.user.view2.RebindPhoneView;
import com.garneren.lib.base.util.ToastUtils;

/**
 * Account cancellation ("/user/account_calce/act"): an SMS code to the bound mobile (60 s before it
 * can be sent again) confirms it; an account whose payment account is still open then checks it and
 * confirms with the pay password. Once cancelled, the session ends and the page closes.
 */
public class AccountCancelActivity extends AccountBaseActivity implements RebindPhoneView, PayPasswordView {

    /**
     * The same type is passed to requestSmsCode and to cancelAccount, so a code sent from this
     * page is submitted under the type it was issued for.
     */
    private static final String VERIFICATION_TYPE = "SMS_ACCOUNT_CANCEL";
    /** checkType of the pay-password step (the SMS step is "1"). */
    private static final String CHECK_TYPE_PAY_PASSWORD = "2";

    private RebindPhonePresenter rebindPhonePresenter;
    private PayPasswordPresenter payPasswordPresenter;
    /**
     * Hidden until isFinishPay reports that the payment account is still open.
     */
    private View payPasswordLayout;
    private EditText payPasswordEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_account_cancel;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        rebindPhonePresenter = new RebindPhonePresenter(this);
        payPasswordPresenter = new PayPasswordPresenter(this);
        initSmsStep();
        TextView mobileView = findViewById(R.id.user_tv_mobile);
        // Shows the stored mobile, which is also the number the SMS request uses; nothing the user
        // types changes it.
        mobileView.setText(UserManager.getInstance().getMobileNo());
        payPasswordLayout = findViewById(R.id.user_ll_pay_password);
        payPasswordEdit = findViewById(R.id.user_et_pay_password);
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the resend countdown runs, so repeated taps send no
                // second request.
                if (!rebindPhonePresenter.isCountingDown()) {
                    // The credential is passed as null, whereas PhoneSetActivity passes the
                    // preValidCode it obtained.
                    rebindPhonePresenter.requestSmsCode(UserManager.getInstance().getMobileNo(), VERIFICATION_TYPE, null);
                }
            }
        });
        findViewById(R.id.user_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getCode();
                // The code must be exactly 4 characters: "123" is refused locally and no request
                // is made.
                if (code.length() != 4) {
                    ToastUtils.toastRes(R.string.user_code_incomplete);
                    return;
                }
                rebindPhonePresenter.cancelAccount(VERIFICATION_TYPE, code);
            }
        });
        findViewById(R.id.user_btn_pay_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the request; the password text is sent exactly as typed,
                // with checkType "2".
                showLoadings();
                payPasswordPresenter.submitPayPassword(payPasswordEdit.getText().toString(), CHECK_TYPE_PAY_PASSWORD);
            }
        });
    }

    @Override
    public void accoutCalce(PaymentCancelResp resp) {
        // true means nothing payment-related is left open, so the account is finished at once;
        // false queries the payment state first.
        if (resp.isPaymentCancel) {
            cancelled();
        } else {
            showLoadings();
            payPasswordPresenter.queryPayFinished();
        }
    }

    @Override
    public void isFinishPay(PaymentCancelResp isFinish) {
        // A payment account that is already closed only gets a toast; an open one reveals the
        // pay-password row so the user can confirm with it.
        if (isFinish.isPaymentCancel) {
            ToastUtils.toastRes(R.string.user_payment_closed);
        } else {
            payPasswordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void commit(PaymentCancelResp successResp) {
        // Only a positive answer ends the session; a false one leaves the page as it is.
        if (successResp.isPaymentCancel) {
            cancelled();
        }
    }

    private void cancelled() {
        // Ends the local session, which posts the sign-out status event, before the toast and
        // before closing the page.
        UserManager.getInstance().logout(this);
        ToastUtils.toastRes(R.string.user_account_cancelled);
        finish();
    }

    @Override
    public void commit(MobileResp resp) {
    }

    @Override
    public void sendSms(VerifyCodeResp resp) {
        ToastUtils.toastRes(R.string.user_code_sent);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released before the activity itself is torn down.
        rebindPhonePresenter.onDestroy();
        payPasswordPresenter.onDestroy();
        super.onDestroy();
    }
}
