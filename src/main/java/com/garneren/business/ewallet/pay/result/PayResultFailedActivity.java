/*
 * Shows a failed-payment screen for the BillDetail passed under "queryOrderResp" and displays its
 * status description. Leaving by the button or by back reports code -4 to EwalletManager's result
 * callback, but only when the bill's detailVisible flag is set. initView binds the views and posts
 * a PayResultEvent. handleArguments writes to valueView, so it relies on initView having run
 * first.
 */
package com.garneren.business.ewallet.pay.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseTitleActivity;
import com.garneren.business.ewallet.common.event.EventBus;
import com.garneren.business.ewallet.common.event.PayResultEvent;
import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.pay.EwalletManager;

public class PayResultFailedActivity extends BaseTitleActivity {

    private TextView valueView;
    /**
     * Stays false when no bill arrives, so reportResult then sends nothing.
     */
    private boolean needReport = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_pay_result_failed;
    }

    @Override
    protected void initView() {
        valueView = (TextView) findViewById(R.id.ewallet_activity_pay_result_failed_value);
        TextView submit = (TextView) findViewById(R.id.ewallet_activity_pay_result_failed_check_order_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportResult();
                finish();
            }
        });
        EventBus.getInstance().post(new PayResultEvent());
    }

    @Override
    protected void handleArguments(Bundle argument) {
        BillDetail resp = (BillDetail) argument.getSerializable("queryOrderResp");
        // With no bill, reportResult does nothing because needReport is still false, and the
        // screen simply closes.
        if (resp == null) {
            reportResult();
            finish();
            return;
        }
        needReport = resp.detailVisible;
        valueView.setText(resp.statusDesc);
    }

    @Override
    public void onBackPressed() {
        // Reports before the default back handling, so the callback also fires when the user
        // leaves by back.
        reportResult();
        super.onBackPressed();
    }

    private void reportResult() {
        // A missing result callback skips only the call; the log line still runs whenever
        // needReport is true.
        if (needReport) {
            if (EwalletManager.getInstance().getResultCallback() != null) {
                EwalletManager.getInstance().getResultCallback().onResult(-4, "支付失败");
            }
            LogUtil.log("PayResultFailedActivity - >支付失败");
        }
    }
}
