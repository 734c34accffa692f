/*
 * Stand-in for the bank pay SDK (cmbapi, not served). Billing stand-in: it posts the request data to
 * the request's H5 address (pointed at this machine by the "smt.server" setting) and reports what
 * that server answers; the stub server answers unpaid unless a test has set the order paid.
 */
package cmbapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pingan.smt.stub.StubServer;

import org.json.JSONObject;

public class CMBApi {

    public static final int CODE_PAID = 0;
    public static final int CODE_CANCELLED = 8;
    public static final int CODE_FAILED = -1;

    public interface Callback {
        void onResult(int code, String message);
    }

    public static void pay(Activity activity, final CMBRequest request, final Callback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = CODE_FAILED;
                String message = "";
                try {
                    JSONObject answer = StubServer.post(request.CMBH5Url, request.requestData);
                    code = answer.optInt("respCode", CODE_FAILED);
                    message = answer.optString("respMsg");
                } catch (Exception e) {
                    message = String.valueOf(e.getMessage());
                }
                final int result = code;
                final String text = message;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result, text);
                    }
                });
            }
        }).start();
    }
}
