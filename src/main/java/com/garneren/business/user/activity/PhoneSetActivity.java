/*
 * Phone rebinding page that chains two presenters through their callbacks. Next checks the new
 * number with checkLegality; isLegatily then verifies the old number; mobileVerly stores the
 * returned preValidCode as the credential and at once requests the SMS code; commit submits the
 * code with submitRebindCode. The new number and the credential are kept in fields between these
 * asynchronous steps. A completed rebind ends the local session and opens SetPhoneSuccessActivity.
 */
package com.garneren.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garneren.business.user.R;
import com.garneren.business.user.UserManager;
import com.garneren.business.user.net.resp.CredentialResp;
import com.garneren.business.user.net.resp.MobileResp;
import com.garneren.business.user.net.resp.PaymentCancelResp;
import com.garneren.business.user.net.resp.VerifyCodeResp;
import com.garneren.business.user.presenter.PhoneCheckPresenter;
import com.garneren.business.user.presenter.RebindPhonePresenter;
import com.garneren.business.user.view2.PhoneCheckView;
import com.garneren.business.user.view2.RebindPhoneView;
import com.garneren.lib.base.util.ToastUtils;

/**
 * Change of the bound phone ("/user/account_change_phone/act"): the new number is checked for
 * legality, the old one verified, an SMS code sent to the new number (60 s before it can be sent
 * again) and the number rebound with that code. The session then ends and SetPhoneSuccessActivity
 * leads back to the login.
 */
public class PhoneSetActivity extends AccountBaseActivity implements PhoneCheckView, RebindPhoneView {

    /**
     * Passed with every SMS request on this page, whether sent automatically or by tapping send.
     */
    private static final String VERIFICATION_TYPE = "SMS_REBIND_MOBILE";

    private PhoneCheckPresenter phoneCheckPresenter;
    private RebindPhonePresenter rebindPhonePresenter;
    private EditText oldMobileEdit;
    private EditText newMobileEdit;
    /**
     * Set on every Next tap, so tapping Next again with another number changes the number that the
     * later SMS request and rebind use.
     */
    private String newMobile;
    /**
     * Null until the old mobile is verified; both the resend button and the commit button check
     * it.
     */
    private String credential;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_phone_set;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        phoneCheckPresenter = new PhoneCheckPresenter(this);
        rebindPhonePresenter = new RebindPhonePresenter(this);
        initSmsStep();
        oldMobileEdit = findViewById(R.id.user_et_old_mobile);
        newMobileEdit = findViewById(R.id.user_et_new_mobile);
        findViewById(R.id.user_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so leading or trailing spaces are not sent to the legality check.
                newMobile = newMobileEdit.getText().toString().trim();
                phoneCheckPresenter.checkLegality(newMobile);
            }
        });
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a credential the old number is not yet verified, and a tap does nothing;
                // during the countdown a tap is ignored as well.
                if (credential != null && !rebindPhonePresenter.isCountingDown()) {
                    rebindPhonePresenter.requestSmsCode(newMobile, VERIFICATION_TYPE, credential);
                }
            }
        });
        Button commitButton = findViewById(R.id.user_btn_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getCode();
                // The same 4-character rule as on the other account pages; a missing credential
                // gives the same toast.
                if (credential == null || code.length() != 4) {
                    ToastUtils.toastRes(R.string.user_code_incomplete);
                    return;
                }
                rebindPhonePresenter.submitRebindCode(newMobile, credential, code);
            }
        });
    }

    @Override
    public void isLegatily(MobileResp resp) {
        // The legality answer's content is not inspected; reaching this callback is enough to move
        // on to verifying the old number.
        phoneCheckPresenter.verifyMobile(oldMobileEdit.getText().toString().trim());
    }

    @Override
    public void mobileVerly(MobileResp resp) {
        // The preValidCode from the verification serves as the credential for both the SMS request
        // and the rebind.
        credential = resp.preValidCode;
        // The first SMS is sent here automatically, so the user does not need to tap send after
        // verification.
        rebindPhonePresenter.requestSmsCode(newMobile, VERIFICATION_TYPE, credential);
    }

    @Override
    public void sendSms(CredentialResp resp) {
    }

    @Override
    public void sendSms(VerifyCodeResp resp) {
        ToastUtils.toastRes(R.string.user_code_sent);
    }

    @Override
    public void commit(MobileResp resp) {
        // Logout posts the sign-out status event before the success page opens, and this page is
        // closed so Back cannot return to it.
        UserManager.getInstance().logout(this);
        startActivity(new Intent(this, SetPhoneSuccessActivity.class));
        finish();
    }

    @Override
    public void accoutCalce(PaymentCancelResp resp) {
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released before the activity itself is torn down.
        phoneCheckPresenter.onDestroy();
        rebindPhonePresenter.onDestroy();
        super.onDestroy();
    }
}
