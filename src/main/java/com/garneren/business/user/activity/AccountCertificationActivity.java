/*
 * Account retrieval page built on one SmsCountdownPresenter. sendSmsCode takes the new mobile and
 * the account and answers in sendSms with a credential, which commitCode later sends back together
 * with the 4-character code. newMobile and credential are captured between these two steps, so the
 * commit uses the number the code was sent to, not what the field holds later. A successful commit
 * ends the local session and moves to SetPhoneSuccessActivity.
 */
package com.garneren.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garneren.business.user.R;
import com.garneren.business.user.UserManager;
import com.garneren.business.user.net.resp.CredentialResp;
import com.garneren.business.user.net.resp.SuccessResp;
import com.garneren.business.user.presenter.SmsCountdownPresenter;
import com.garneren.business.user.view2.SmsCountdownView;
import com.garneren.lib.base.util.ToastUtils;

/**
 * Account retrieval ("/user/account/certification/act"): the account, named by its registered
 * mobile, gets a check message sent to the new mobile (60 s before it can be sent again); the
 * credential it answers and the code reset the account's mobile, and SetPhoneSuccessActivity leads
 * to the login.
 */
public class AccountCertificationActivity extends AccountBaseActivity implements SmsCountdownView {

    private SmsCountdownPresenter presenter;
    private EditText accountEdit;
    private EditText newMobileEdit;
    private String newMobile;
    /**
     * Null until the first sendSms answer; while it is null, the commit button refuses to submit.
     */
    private String credential;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_account_certification;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        presenter = new SmsCountdownPresenter(this);
        initSmsStep();
        accountEdit = findViewById(R.id.user_et_account);
        newMobileEdit = findViewById(R.id.user_et_new_mobile);
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!presenter.isCountingDown()) {
                    // Trimmed so that surrounding spaces do not change the number sent; a later
                    // edit of the field does not affect newMobile until the next send.
                    newMobile = newMobileEdit.getText().toString().trim();
                    presenter.sendSmsCode(newMobile, accountEdit.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.user_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getCode();
                // A missing credential (no code requested yet) and a code that is not exactly 4
                // characters both produce the same incomplete-code toast.
                if (credential == null || code.length() != 4) {
                    ToastUtils.toastRes(R.string.user_code_incomplete);
                    return;
                }
                presenter.commitCode(newMobile, code, credential);
            }
        });
    }

    @Override
    public void sendSms(CredentialResp resp) {
        credential = resp.credential;
        ToastUtils.toastRes(R.string.user_code_sent);
    }

    @Override
    public void commit(SuccessResp successResp) {
        // On failure the page stays open with the entered values, ready for another attempt.
        if (!successResp.isSuccess) {
            ToastUtils.toastRes(R.string.user_retrieve_failed);
            return;
        }
        UserManager.getInstance().logout(this);
        startActivity(new Intent(this, SetPhoneSuccessActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
