/*
 * Shows the result screen for the BillDetail passed under "queryOrderResp". A status equal to
 * SUCCESS, ignoring case, gets the success icon and title; any other status gets a pending icon
 * and title. The screen also shows the merchant name, the formatted amount and the payment
 * channel. Leaving by the button or by back reports to EwalletManager's result callback when the
 * bill's detailVisible flag is set: code 0 for success and 1 otherwise. initView binds the views
 * and posts a PayResultEvent, and handleArguments fills them, so it relies on initView having run
 * first.
 */
package com.garneren.business.ewallet.pay.result;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseTitleActivity;
import com.garneren.business.ewallet.common.event.EventBus;
import com.garneren.business.ewallet.common.event.PayResultEvent;
import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.pay.EwalletManager;

public class PayResultSuccessActivity extends BaseTitleActivity {
    private ImageView iconView;
    private TextView titleView;
    private TextView numView;
    private TextView typeView,numValueView;
    /**
     * Defaults to false and is set only once a non-null bill is stored, which keeps reportResult
     * from calling isSuccess on a null orderResp.
     */
    private boolean needReport;
    private BillDetail orderResp;

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_pay_result_success;
    }

    /**
     * Reads orderResp, so it is only safe after handleArguments stored a bill. "success" or
     * "Success" also count, while a null status yields false rather than an exception.
     */
    boolean isSuccess() {
        return "SUCCESS".equalsIgnoreCase(orderResp.status);
    }

    @Override
    protected void initView() {
        iconView = (ImageView) findViewById(R.id.ewallet_activity_pay_result_success_icon);
        titleView = (TextView) findViewById(R.id.ewallet_activity_pay_result_success_title);
        numView = (TextView) findViewById(R.id.ewallet_activity_pay_result_success_num);
        TextView commitView = (TextView) findViewById(R.id.ewallet_activity_pay_result_success_commit_btn);
        typeView = (TextView) findViewById(R.id.ewallet_activity_pay_result_success_type_value_tv);
        numValueView = (TextView) findViewById(R.id.ewallet_activity_pay_result_success_num_value_tv);

        commitView.setOnClickListener(new View.OnClickListener() {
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
        orderResp = (BillDetail) argument.getSerializable("queryOrderResp");
        // With no bill, reportResult does nothing because needReport is still false, and the
        // screen closes.
        if (orderResp == null) {
            reportResult();
            finish();
            return;
        }
        needReport = orderResp.detailVisible;

        // Any other status, for example PROCESSING or null, falls to the pending icon and title.
        if (isSuccess()) {
            iconView.setImageResource(R.drawable.ewallet_ic_pay_result_success);
            titleView.setText(R.string.ewallet_pay_success);
        } else {
            iconView.setImageResource(R.drawable.ewallet_wait_bill_status);
            titleView.setText("支付中");
        }

        numValueView.setText(orderResp.merchantName);

        // The amount goes through StringUtils.format with 2 as its second argument, and the result
        // is prefixed with the yuan sign.
        numView.setText("¥" + StringUtils.format(orderResp.amount, 2));

        // A non-empty channelDesc takes priority. Otherwise the channel code is matched, ignoring
        // case, against three known codes, and an unknown code leaves typeView's text unchanged.
        if (!StringUtils.isEmpty(orderResp.channelDesc)) {
            typeView.setText(orderResp.channelDesc);
        } else {
            if ("WECHAT".equalsIgnoreCase(orderResp.channel)) {
                typeView.setText(getString(R.string.ewallet_pay_type_wechat));
            } else if ("ALIPAY".equalsIgnoreCase(orderResp.channel)) {
                typeView.setText(getString(R.string.ewallet_pay_type_ali));
            } else if ("UNIONQUICKPAY".equalsIgnoreCase(orderResp.channel)) {
                typeView.setText(getString(R.string.ewallet_pay_type_quick_card));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports before the default back handling, so the callback also fires when the user
        // leaves by back.
        reportResult();
        super.onBackPressed();
    }

    private void reportResult() {
        if (needReport) {
            // The same status test as the display decides the code: for example, a SUCCESS bill
            // reports 0 and a PROCESSING bill reports 1 with a waiting message. A missing callback
            // skips only the call, not the log line.
            if (isSuccess()) {
                if(EwalletManager.getInstance().getResultCallback()!=null)
                {
                    EwalletManager.getInstance().getResultCallback().onResult(0, "支付成功");
                }
                LogUtil.log("PayResultSuccessActivity - >支付成功");
            } else {
                if(EwalletManager.getInstance().getResultCallback()!=null)
                {
                    EwalletManager.getInstance().getResultCallback().onResult(1, "等待基金到账");
                }
                LogUtil.log("PayResultSuccessActivity - >等待基金到账");
            }
        }
    }

}
