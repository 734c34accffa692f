/*
 * Stand-in for the Alipay SDK's PayTask (not served). Billing stand-in: payV2 sends the order
 * string to the pay server set by "smt.server" (this machine's stub server) and returns its
 * answer, which is unpaid ("6001") unless a test has set the order paid ("9000").
 * Without that setting it answers "4000" (failed).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.pingan.smt.stub.StubServer;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs off the main thread; the map holds "resultStatus", "result" and "memo". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "");
        String server = System.getProperty("smt.server");
        if (server == null) {
            return result;
        }
        try {
            JSONObject answer = StubServer.post(server + "alipay/pay", "orderInfo=" + URLEncoder.encode(orderInfo == null ? "" : orderInfo, "UTF-8"));
            result.put("resultStatus", answer.optString("resultStatus", "4000"));
            result.put("result", answer.optString("result"));
            result.put("memo", answer.optString("memo"));
        } catch (Exception e) {
            result.put("memo", String.valueOf(e.getMessage()));
        }
        return result;
    }
}
