/*
 * SMS verification page of the add-card flow. BaseActivity's onCreate runs initView before
 * initData, so the commit button is wired before cardNo is read from the extras. The click reads
 * cardNo and the typed code only when it is pressed. Results arrive through the CardVerifyView
 * callbacks below.
 */
package com.garneren.business.ewallet.bankcard.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseMvpActivity;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.card.presenter.CardVerifyPresenter;
import com.garneren.business.ewallet.common.event.EventManager;
import com.garneren.business.ewallet.common.event.FinishEvent;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.module.bankcard.view.CardVerifyView;
import com.garneren.lib.widget.toast.util.ToastHelper;

/**
 * The add-card flow's SMS step: the bank has texted a code to the card's phone ("phone"); the code
 * verifies the card ("cardNo"). A verified card ends the flow (FinishEvent).
 */
public class CardVerifyActivity extends BaseMvpActivity implements CardVerifyView {
    private EditText codeEt;
    /**
     * Null until initData runs, and stays null if the intent carries no cardNo extra.
     */
    private String cardNo;

    @Override
    protected Presenter createPresenter() {
        return new CardVerifyPresenter();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.ewallet_card_verify_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_activity_card_verify;
    }

    @Override
    protected void initView() {
        codeEt = findViewById(R.id.ewallet_card_verify_code_et);
        // The cast holds because createPresenter returns a CardVerifyPresenter. The code is
        // trimmed, so " 123456 " is sent as "123456", and an empty field is sent as an empty
        // string.
        findViewById(R.id.ewallet_card_verify_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CardVerifyPresenter) presenter).verifyCard(cardNo, codeEt.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // The bundle is never null here because BaseActivity substitutes an empty one. Whatever
        // StringUtils.formatPhone makes of the phone extra is shown after the prefix.
        cardNo = bundle.getString("cardNo");
        ((TextView) findViewById(R.id.ewallet_card_verify_phone_tv)).setText(
                getString(R.string.ewallet_send_verification_code_prefix) + StringUtils.formatPhone(bundle.getString("phone")));
    }

    @Override
    public void onVerifySuccess() {
        EventManager.getDefault().post(new FinishEvent());
        // finish() only queues the page's closing, so the toast call after it still runs on this
        // live page.
        finish();
        ToastHelper.showWithIcon(R.drawable.ewallet_toast_success, getString(R.string.ewallet_card_verify_success));
    }

    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Only the message is shown; errorCode is not used.
        ToastHelper.show(errorMsg);
    }
}
