/*
 * Relays a result posted by a page that was opened as a new web view. When the message's path is
 * "webCallback", its code, message and data are copied into the response, returned to the calling
 * page, and passed to HybridManager as the result for "PASC.app.openNewWebView". Messages with any
 * other path get no reply.
 */
package com.pingan.smt.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.lib.hybrid.HybridManager;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

public class WebCallbackBehavior implements BehaviorHandler {

    @Override
    public void handle(Context context, String msg, JsCallback callbackFromWeb, NativeResponse callback) {
        try {
            Gson gson = new Gson();
            // The type parameter is left unbound, so Gson fills data with generic maps, lists,
            // strings or numbers rather than any specific class.
            WebCallbackMessage callbackMessage = gson.fromJson(msg, WebCallbackMessage.class);
            // A null result from empty input fails here and is caught below, so no reply is sent.
            if ("webCallback".equals(callbackMessage.path)) {
                callback.code = callbackMessage.code;
                callback.message = callbackMessage.message;
                callback.data = callbackMessage.data;
                callbackFromWeb.onCallBack(gson.toJson(callback));
                // The calling page is answered first; the native callback registered for the new
                // web view is triggered after it.
                HybridManager.getInstance().triggerCallback("PASC.app.openNewWebView", callbackMessage.code, callbackMessage.message, callbackMessage.data);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }


    /**
     * 新开网页回调的消息结构
     */
    private class WebCallbackMessage<T> {
        @SerializedName("path")
        public String path;
        @SerializedName("code")
        public int code;
        @SerializedName("message")
        public String message;
        @SerializedName("data")
        public T data;
    }

}
