/*
 * Two-way bridge between a page and native code, with callback ids pairing each call with its
 * answer. The page reaches native through the PascNative interface object. Those calls are posted
 * to the view's thread and handed to the single MessageHandler, which answers through
 * sendResponse. Native reaches page handlers through callHandler, which stores the callback under
 * a fresh id in responseCallbacks. The page answers through PascNative.response, which removes
 * that callback and runs it. Both script calls into the page are guarded by window.PascJsBridge,
 * so they do nothing until BRIDGE_JS has been injected.
 */
package com.garneren.lib.hybrid;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garneren.lib.hybrid.callback.CallBackFunction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView。网页调用 PascNative.callNative(name, data, callbackId) 调原生，
 * 原生以 callHandler(name, data, callback) 调网页注册的处理函数，网页以 PascNative.response(callbackId, data) 应答。
 */
public class BridgeWebView extends WebView {

    /**
     * The page reaches the interface object by this literal name, and BRIDGE_JS spells it out too,
     * so both must change together.
     */
    public static final String NATIVE_NAME = "PascNative";

    /**
     * 页面加载完成后注入的网页端桥
     */
    static final String BRIDGE_JS = "javascript:(function(){if(window.PascJsBridge)return;var cbs={},hs={},n=0;"
            + "window.PascJsBridge={"
            + "callHandler:function(name,data,cb){var id=null;if(cb){id='js_cb_'+(++n);cbs[id]=cb;}"
            + "PascNative.callNative(name,typeof data==='string'?data:JSON.stringify(data||{}),id);},"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "_handleResponseFromNative:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}},"
            + "_handleMessageFromNative:function(name,data,id){var fn=hs[name];if(fn){fn(data,function(r){if(id)PascNative.response(id,r);});}}"
            + "};})()";

    /**
     * callbackId is null when the page passed no callback; sendResponse then ignores the answer.
     */
    public interface MessageHandler {
        void onMessage(String name, String data, String callbackId);
    }

    /**
     * Holds pending native-to-page callbacks by id. An entry is removed when the page answers and
     * stays if it never does.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Only ever incremented, so ids are distinct within one view: the first callback gets
     * native_cb_1, the next native_cb_2.
     */
    private long uniqueId;
    private MessageHandler messageHandler;

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeInterface(), NATIVE_NAME);
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * 调用网页注册的处理函数
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String id = null;
        if (callback != null) {
            id = "native_cb_" + (++uniqueId);
            responseCallbacks.put(id, callback);
        }
        // Every argument goes through JSONObject.quote, so quotes or line breaks in data cannot
        // break the script. If the bridge is not loaded, the && guard drops the call and a stored
        // callback is never run.
        evaluateJavascript("window.PascJsBridge&&PascJsBridge._handleMessageFromNative("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + ","
                + (id == null ? "null" : JSONObject.quote(id)) + ")", null);
    }

    /**
     * 把原生结果送回网页的回调
     */
    public void sendResponse(String callbackId, String data) {
        // A null id means the page asked for no answer.
        if (callbackId == null) {
            return;
        }
        evaluateJavascript("window.PascJsBridge&&PascJsBridge._handleResponseFromNative("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(data) + ")", null);
    }

    private class NativeInterface {
        @JavascriptInterface
        public void callNative(final String name, final String data, final String callbackId) {
            // JavascriptInterface methods run on a WebView background thread, so the call is
            // posted to the view's thread before it reaches the handler.
            post(new Runnable() {
                @Override
                public void run() {
                    if (messageHandler != null) {
                        messageHandler.onMessage(name, data, callbackId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    // remove rather than get means a callback runs at most once, and a repeated or
                    // unknown id is ignored.
                    CallBackFunction callback = responseCallbacks.remove(callbackId);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }
}
