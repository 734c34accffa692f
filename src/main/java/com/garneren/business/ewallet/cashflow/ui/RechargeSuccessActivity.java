/*
 * Result page after a recharge: it reads a BillDetail from the start bundle and shows success or
 * pending status, the amount, the merchant name and the payment channel. initView binds the views
 * and the commit button that closes the page, and initData fills them, so the views must be bound
 * first. Back presses are swallowed, leaving the button as the only exit.
 */
package com.garneren.business.ewallet.cashflow.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseActivity;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.common.util.StringUtils;

public class RechargeSuccessActivity extends BaseActivity {

    private TextView amountView;
    private BillDetail orderResult;
    private TextView typeView;

    private ImageView statusIcon;
    private TextView titleView;

    private TextView orderNumberView;

    /**
     * Case-insensitive match on the status; any other value, including null, counts as not
     * successful and is shown as pending.
     */
    boolean isSuccess() {
        return "SUCCESS".equalsIgnoreCase(orderResult.status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_recharge_success_activity;
    }

    @Override
    protected void initView() {
        statusIcon = findViewById(R.id.ewallet_activity_pay_result_success_icon);
        titleView = findViewById(R.id.ewallet_activity_pay_result_success_title);
        amountView = findViewById(R.id.ewallet_activity_pay_result_success_num);
        TextView v = findViewById(R.id.ewallet_activity_pay_result_success_commit_btn);
        typeView = findViewById(R.id.ewallet_activity_pay_result_success_type_value_tv);
        orderNumberView = findViewById(R.id.ewallet_activity_pay_result_success_num_value_tv);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without a bill under this key there is nothing to show, so the page closes before
        // orderResult is used.
        orderResult = (BillDetail) bundle.getSerializable("queryOrderResp");
        if (orderResult == null) {
            closePage();
            return;
        }
        if (isSuccess()) {
            statusIcon.setImageResource(R.drawable.ewallet_ic_pay_result_success);
            titleView.setText(R.string.ewallet_pay_success);
        } else {
            statusIcon.setImageResource(R.drawable.ewallet_wait_bill_status);
            titleView.setText(R.string.ewallet_pay_result_waitting);
        }

        orderNumberView.setText(orderResult.merchantName);
        // Prefixes the yen sign to the amount formatted with two decimals.
        amountView.setText("\u00A5" + StringUtils.formatAmount(orderResult.amount, 2));
        // The channel label prefers the server's description, then falls back to fixed strings for
        // the two known channel codes; any other channel leaves the layout's default text.
        if (!StringUtils.isEmpty(orderResult.channelDesc)) {
            typeView.setText(orderResult.channelDesc);
        } else if ("WECHAT".equalsIgnoreCase(orderResult.channel)) {
            typeView.setText(getString(R.string.ewallet_pay_type_wechat));
        } else if ("ALIPAY".equalsIgnoreCase(orderResult.channel)) {
            typeView.setText(getString(R.string.ewallet_pay_type_ali));
        }
    }

    private void closePage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // back is ignored; the page is left through the commit button
    }
}
