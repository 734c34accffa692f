/*
 * Stand-in for the Alipay SDK's PayTask (not served). Billing stand-in: payV2 sends the order
 * string to the pay server set by "smt.server" (this machine's stub server) and returns its
 * answer, which is unpaid ("6001") unless a test has set the order paid ("9000").
 * Without that setting it answers "4000" (failed).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "alipay/pay").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(("orderInfo=" + URLEncoder.encode(orderInfo == null ? "" : orderInfo, "UTF-8")).getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            result.put("resultStatus", answer.optString("resultStatus", "4000"));
            result.put("result", answer.optString("result"));
            result.put("memo", answer.optString("memo"));
        } catch (Exception e) {
            result.put("memo", String.valueOf(e.getMessage()));
        }
        return result;
    }
}
