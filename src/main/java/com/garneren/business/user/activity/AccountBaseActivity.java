package com.garneren.business.user.activity;

import android.view.View;
import android.widget.TextView;

import com.garneren.business.user.R;
import com.garneren.business.user.view.VerificationCodeEditText;
import com.garneren.business.user.view2.BaseView;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.userbase.base.view.CommonTitleView;

/**
 * An account page: shows the loading state around its requests and a server error as a toast.
 * Its SMS step has a send-code button, which shows the resend countdown, and a code field.
 */
public abstract class AccountBaseActivity extends BaseActivity implements BaseView {

    protected TextView sendCodeView;
    protected VerificationCodeEditText codeEdit;

    /** Binds the title's back button, the send-code button and the code field. */
    protected void initSmsStep() {
        CommonTitleView titleView = findViewById(R.id.user_ctv_title);
        titleView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendCodeView = findViewById(R.id.user_btn_send_code);
        codeEdit = findViewById(R.id.user_vcet_code);
    }

    public void onTick(long sinceFirst) {
        sendCodeView.setEnabled(false);
        sendCodeView.setText(getString(R.string.user_resend_countdown, sinceFirst));
    }

    public void onTickFinish() {
        sendCodeView.setEnabled(true);
        sendCodeView.setText(R.string.user_send_code);
    }

    @Override
    public void showLoadings() {
        showLoading();
    }

    @Override
    public void dismissLoadings() {
        dismissLoading();
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtils.toastMsg(msg);
    }
}
