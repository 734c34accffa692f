/*
 * Recharge entry page: the user types an amount, and the commit button hands it, converted to
 * cents, to the recharge navigator together with the cached user and account ids. An
 * AmountInputWatcher keeps the button enabled only for valid, positive input, and the page closes
 * itself when a PayResultEvent arrives. RechargePresenter offers no requests, so all work happens
 * in the click handler.
 */
package com.garneren.business.ewallet.cashflow.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseActivity;
import com.garneren.business.ewallet.base.BaseMvpActivity;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.cashflow.presenter.RechargePresenter;
import com.garneren.business.ewallet.business.cashflow.view.RechargeView;
import com.garneren.business.ewallet.module.EwalletNavigator.RechargeNavigator;
import com.garneren.business.ewallet.business.util.MoneyParser;
import com.garneren.business.ewallet.common.event.Event;
import com.garneren.business.ewallet.common.event.PayResultEvent;
import com.garneren.business.ewallet.common.input.AmountInputWatcher;
import com.garneren.business.ewallet.common.util.AnalyticsTracker;
import com.garneren.business.ewallet.common.util.KeyboardUtil;
import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.lib.widget.toast.util.ToastUtils;

public class RechargeActivity extends BaseMvpActivity implements View.OnClickListener, RechargeView {

    private EditText amountInput;
    private View commitButton;

    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different RechargePresenter by
        // overriding that method.
        return newPresenter();
    }

    protected RechargePresenter newPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_recharge_activity;
    }

    @Override
    protected BaseActivity.ActivityEventListener createEventListener() {
        return new BaseActivity.ActivityEventListener() {
            @Override
            public void onEvent(Event event) {
                // Any payment result event ends this page, whatever its outcome.
                if (event instanceof PayResultEvent) {
                    finish();
                }
            }
        };
    }

    @Override
    protected void initView() {
        amountInput = findViewById(R.id.ewallet_account_recharge_num_et);
        commitButton = findViewById(R.id.ewallet_recharge_commit_btn);
        commitButton.setOnClickListener(this);

        inputWatcher = new AmountInputWatcher();
        inputWatcher.bind(amountInput, new AmountInputWatcher.AmountInputListener() {
            @Override
            public void onInvalidInput() {
                setCommitEnabled(false);
            }

            @Override
            public void onAmountChanged(double amount) {
                // Zero parses as a number but still leaves the button disabled.
                setCommitEnabled(amount > 0);
            }

            @Override
            public void onValidInput() {
                setCommitEnabled(true);
            }
        });

        // Starts disabled because the field is empty until the watcher reports input.
        setCommitEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == commitButton) {
            // A blank or whitespace-only field makes the click do nothing.
            if (TextUtils.isEmpty(amountInput.getText().toString().trim())) {
                return;
            }
            double money = MoneyParser.parse(amountInput.getText().toString());
            // A parsed value of zero, for example "0.00", gets a toast instead of a navigation.
            if (money == 0) {
                ToastUtils.toastRes(R.string.ewallet_toast_input_money_zero);
                return;
            }
            KeyboardUtil.hideKeyboard(amountInput, this);
            // Math.round in the call below matters because money * 100.0 is inexact: 0.29 * 100.0
            // is 28.999999999999996, which a cast would cut to 28 while rounding gives 29.
            LogUtil.log("inputMoney: " + money);
            // amount is passed on in cents
            RechargeNavigator.recharge(this, AccountCache.getInstance().getUserId(),
                    AccountCache.getInstance().getAccountId(), Math.round(money * 100.0));
            AnalyticsTracker.trackRecharge();
        }
    }

    void setCommitEnabled(boolean enabled) {
        commitButton.setEnabled(enabled);
    }

    AmountInputWatcher inputWatcher;

    @Override
    protected CharSequence getPageTitle() {
        return "充值";
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    public FragmentActivity getActivity() {
        return super.getHostActivity();
    }
}
