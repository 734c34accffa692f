/*
 * Stand-in for the Suning pay SDK (not served), with only what ThirdPartyPresenter calls. Billing stand-in:
 * pay() sends the order number to the pay server set by "smt.server" (this machine's stub server, route
 * "suning/pay") and returns its answer: unpaid (cancelled) unless a test has set the order paid.
 * Without that setting, or with no order, it answers failed.
 */
package com.suning.pay;

import android.app.Activity;

import com.pingan.smt.stub.StubServer;

import org.json.JSONObject;

import java.net.URLEncoder;

public class SNPayTask {

    public static final int PAID = 0;
    public static final int CANCELLED = 1;
    public static final int FAILED = -1;

    public static class Result {
        public int code = FAILED;
        public String message = "";
    }

    public SNPayTask(Activity activity) {
    }

    /** Runs off the main thread. */
    public Result pay(String orderNo) {
        Result result = new Result();
        String server = System.getProperty("smt.server");
        if (server == null || orderNo == null || orderNo.isEmpty()) {
            result.message = "苏宁支付订单无效";
            return result;
        }
        try {
            JSONObject answer = StubServer.post(server + "suning/pay", "orderNo=" + URLEncoder.encode(orderNo, "UTF-8"));
            result.code = answer.optInt("code", FAILED);
            result.message = answer.optString("message");
        } catch (Exception e) {
            result.message = String.valueOf(e.getMessage());
        }
        return result;
    }
}
