/*
 * Explains why the wallet account cannot be cancelled yet, using a MemberValidInfo read from the
 * Bundle passed to initData. initView binds the views and click handling, and then initData fills
 * them in. The trading tip shows only while trading is true. The withdraw tip lists the balance
 * and the withdrawable amount, and it is greyed out and unclickable unless withdrawAmt is
 * positive. The close button or any LogoutEvent ends the screen.
 */
package com.garneren.business.ewallet.logout.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseTitleActivity;
import com.garneren.business.ewallet.common.event.Event;
import com.garneren.business.ewallet.common.event.LogoutEvent;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.module.EwalletNavigator;
import com.garneren.business.ewallet.logout.api.validinfo.MemberValidInfo;

public class LogoutDisableActivity extends BaseTitleActivity implements View.OnClickListener {
    private View withdrawTipLayout;
    private TextView withdrawTipText;
    private TextView withdrawTipSubText;

    private View onTradeTipLayout;
    private View onTradeTipText;
    private View closeButton;

    /**
     * Set once in initData. If it is null there, the screen closes at once.
     */
    MemberValidInfo memberValidInfo;

    @Override
    protected BaseTitleActivity.ActivityEventListener getEventListener() {
        // Any LogoutEvent closes this screen, and other events are ignored.
        return new BaseTitleActivity.ActivityEventListener() {
            @Override
            public void onEvent(Event event) {
                if (event instanceof LogoutEvent) {
                    finish();
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_logout_disable_activity;
    }

    @Override
    protected void initView() {
        withdrawTipLayout = findViewById(R.id.ewallet_withdraw_tip_ll);
        withdrawTipText = (TextView) findViewById(R.id.ewallet_withdraw_tip_tv);
        withdrawTipSubText = (TextView) findViewById(R.id.ewallet_withdraw_tip_tv2);

        onTradeTipLayout = findViewById(R.id.ewallet_onTrade_tip_ll);
        onTradeTipText = findViewById(R.id.ewallet_onTrade_tip_tv);

        closeButton = findViewById(R.id.ewallet_logout_close_btn);

        // Only these two views get this listener, which matches the two branches in onClick.
        closeButton.setOnClickListener(this);
        withdrawTipLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing entry under the key member_valid_info gives null.
        memberValidInfo = (MemberValidInfo) savedInstanceState.getSerializable("member_valid_info");
        if (memberValidInfo == null) {
            finish();
            // Returning here keeps the rest of the method from dereferencing the null info.
            return;
        }
        showOnTradeTip(memberValidInfo.trading);

        boolean canWithdraw = memberValidInfo.canWithdraw();
        // A disabled layout receives no touch clicks, so onClick cannot navigate when there is
        // nothing to withdraw.
        withdrawTipLayout.setEnabled(canWithdraw);
        String withdrawTXT = "钱包账户有余额 ¥" + StringUtils.formatAmount(memberValidInfo.balance, 2) + "、"
                +"可提现金额 ¥" + StringUtils.formatAmount(memberValidInfo.withdrawAmt, 2);
        withdrawTipText.setText(withdrawTXT);

        String withdrawSubTXT = "可用于消费或" + "提现";
        int withdrawTXTColor;
        // When enabled, the main text is dark and the span uses the theme colour. When disabled,
        // both are grey 999999.
        if (canWithdraw) {
            withdrawTXTColor = R.color.ewallet_theme_color;
            withdrawTipText.setTextColor(getResources().getColor(R.color.ewallet_color_333333));
        } else {
            withdrawTXTColor = R.color.ewallet_color_999999;
            withdrawTipText.setTextColor(getResources().getColor(R.color.ewallet_color_999999));
        }
        // colour only the trailing "提现" part
        SpannableString spannableString = new SpannableString(withdrawSubTXT);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(getResources().getColor(withdrawTXTColor));
        // The span starts at 6, the length of 可用于消费或, and ends at 8, so it colours characters 6
        // and 7.
        spannableString.setSpan(foregroundColorSpan, "可用于消费或".length(),
                withdrawSubTXT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        withdrawTipSubText.setText(spannableString);
    }

    /**
     * Sets the container and its text to the same visibility.
     */
    void showOnTradeTip(boolean isOnTrade) {
        onTradeTipLayout.setVisibility(isOnTrade ? View.VISIBLE : View.GONE);
        onTradeTipText.setVisibility(isOnTrade ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == withdrawTipLayout) {
            // Reachable only when canWithdraw was true. It passes null and true to the
            // certification navigator.
            EwalletNavigator.CertificationNavigator.navigateToCertification(this, null, true);
        } else if (v == closeButton) {
            finish();
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected CharSequence getTitleText() {
        return "注销钱包账户";
    }
}
