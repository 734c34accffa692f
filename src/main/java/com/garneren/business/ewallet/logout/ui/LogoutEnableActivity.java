/*
 * Offers a single button that passes this screen's context to
 * EwalletNavigator.LogoutNavigator.logout.
 */
package com.garneren.business.ewallet.logout.ui;

import android.os.Bundle;
import android.view.View;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseTitleActivity;
import com.garneren.business.ewallet.module.EwalletNavigator;

public class LogoutEnableActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_logout_enable_activity;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ewallet_logout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside the anonymous listener, plain this is the listener itself, so the
                // activity must be named explicitly to get its context.
                EwalletNavigator.LogoutNavigator.logout(LogoutEnableActivity.this.getContext());
            }
        });
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected CharSequence getTitleText() {
        return "注销钱包账户";
    }

    /**
     * Left empty because this screen reads nothing from the Bundle, unlike LogoutDisableActivity.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
