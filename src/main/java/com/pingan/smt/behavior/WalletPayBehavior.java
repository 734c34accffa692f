/*
 * Starts a wallet payment for a web page and returns the outcome to it. The message is parsed into
 * a PascPayBean, whose merchant number, token and order number go to WalletPayApi. When the result
 * callback fires, the code and message are sent as JSON to the page handler named by the bean's
 * action. Calls whose context is not a PascWebviewActivity, or whose message cannot be parsed, do
 * nothing and leave the JS callback unanswered.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.business.ewallet.callback.ResultCallback;
import com.garneren.business.ewallet.openapi.WalletPayApi;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.bean.PascPayBean;

public class WalletPayBehavior implements BehaviorHandler {
    /**
     * A single Gson instance serves both for parsing requests and for serialising results.
     */
    private final Gson gson = new Gson();

    @Override
    public void handle(final Context context, String msg, JsCallback handler, NativeResponse callback) {
        if (context instanceof PascWebviewActivity) {
            PascPayBean pascPayBean = null;
            // Parse failures are caught and logged, leaving the bean null so the check below ends
            // the call.
            try {
                pascPayBean = gson.fromJson(msg, PascPayBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pascPayBean == null) {
                Log.e("PascPayBehavior", "handler: pascPayBean==null");
                return;
            }
            // Captured as final so the asynchronous result callback can name the page handler.
            final String action = pascPayBean.action;

            WalletPayApi.getInstance()
                    .pay(context, pascPayBean.merchantNo, pascPayBean.token, pascPayBean.mchOrderNo, new ResultCallback() {
                        @Override
                        public void onResult(int code, String message) {
                            PayResult payResult = new PayResult(code, message);
                            PascWebviewActivity pascWebviewActivity = (PascWebviewActivity) context;
                            // The fragment or bridge web view may be gone by the time the result
                            // arrives; in that case the result is dropped.
                            if (pascWebviewActivity.mWebviewFragment != null&&pascWebviewActivity.mWebviewFragment.bridgeWebView!=null) {
                                pascWebviewActivity.mWebviewFragment.bridgeWebView.callHandler(action, gson.toJson(payResult), null);
                            }
                        }
                    });
        }
    }

    /**
     * Serialised as JSON with "code" and "message" fields for the page handler.
     */
    public static class PayResult {
        @SerializedName("code")
        public int code;
        @SerializedName("message")
        public String message;

        public PayResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
