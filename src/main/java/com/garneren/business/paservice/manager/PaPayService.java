package com.garneren.business.paservice.manager;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the partner bill-payment SDK (water 0, electricity 1, phone 2, data 4): that SDK
 * is not part of this build, so a payment cannot start and the user is told so.
 */
public class PaPayService {

    public void startPay(Activity activity, int serviceType) {
        Toast.makeText(activity, "缴费服务暂不可用", Toast.LENGTH_SHORT).show();
    }
}
