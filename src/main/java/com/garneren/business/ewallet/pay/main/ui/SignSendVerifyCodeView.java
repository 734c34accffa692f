/*
 * Lays out the signing verification-code screen: it inflates its layout and binds the toolbar,
 * reminder text, code input with its delete icon, countdown, agreement icon and texts, and a
 * keyboard layout. No listeners, text or presenter are set, so nothing in this class reacts to
 * input.
 */
package com.garneren.business.ewallet.pay.main.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;
import com.garneren.lib.keyboard.KeyboardLayout;

public class SignSendVerifyCodeView extends BaseEwalletView {
    private LinearLayout containerLayout;
    private EwalletToolbar toolbar;
    private TextView remindText, countDownText, agreePreText, agreeText;
    private RelativeLayout inputLayout;
    private EditText codeEditText;
    private ImageView deleteIcon, agreeIcon;
    private KeyboardLayout keyboard;

    @Override
    protected Presenter createPresenter() {
        // No presenter is created; null is returned to the base class instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_sign_send_verify_code_view;
    }

    /**
     * Every view is looked up in ewallet_sign_send_verify_code_view. Here codeEditText is a plain
     * EditText and keyboard is a KeyboardLayout, unlike the CodeEditText and KeyboardView of
     * SendVerifyCodeView.
     */
    @Override
    protected void initView() {
        containerLayout = (LinearLayout) findViewById(R.id.ewallet_send_verify_code_view_contain_ll);
        toolbar = (EwalletToolbar) findViewById(R.id.ewallet_send_verify_code_toolbar);
        remindText = (TextView) findViewById(R.id.ewallet_send_verify_code_remind_tv);
        inputLayout = (RelativeLayout) findViewById(R.id.ewallet_send_verify_code_input_ll);
        codeEditText = (EditText) findViewById(R.id.ewallet_send_verify_code_et);
        countDownText = (TextView) findViewById(R.id.ewallet_send_verify_code_count_down);
        deleteIcon = (ImageView) findViewById(R.id.ewallet_send_verify_code_del_iv);
        agreeIcon = (ImageView) findViewById(R.id.ewallet_sign_send_vcode_checkbox_agree);
        agreePreText = (TextView) findViewById(R.id.ewallet_sign_send_vcode_tv_agree_pre);
        agreeText = (TextView) findViewById(R.id.ewallet_sign_send_vcode_tv_agree);
        keyboard = (KeyboardLayout) findViewById(R.id.ewallet_send_verify_code_view_keyboard);
    }
}
