/*
 * Hosts one BridgeWebView and serves as its MessageHandler. Each named call from the page is
 * looked up among the Behaviors of PascHybrid's WebPageConfig. It is handled with a JsCallback
 * that answers through sendResponse using the page's callback id. BRIDGE_JS is injected after each
 * page load finishes, and received titles go to PascWebviewActivity. When the view is destroyed,
 * the WebView is unhooked and destroyed.
 */
package com.garneren.lib.hybrid;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.behavior.WebPageConfig;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

/**
 * 承载网页：加载地址，把网页按名字发来的调用交给 WebPageConfig 中注册的 Behavior，再把应答送回网页
 */
public class PascWebviewFragment extends Fragment implements BridgeWebView.MessageHandler {

    public BridgeWebView bridgeWebView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bridgeWebView = new BridgeWebView(getActivity());
        bridgeWebView.setMessageHandler(this);
        bridgeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injected on every finished load because a new page starts without the bridge;
                // the script's own guard makes a second injection into the same page do nothing.
                view.loadUrl(BridgeWebView.BRIDGE_JS);
            }
        });
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (getActivity() instanceof PascWebviewActivity) {
                    ((PascWebviewActivity) getActivity()).onPageTitle(title);
                }
            }
        });
        // PascWebviewActivity sets these arguments; a missing strategy or url leaves the WebView
        // blank.
        WebStrategy strategy = (WebStrategy) getArguments().getSerializable(PascHybrid.EXTRA_STRATEGY);
        if (strategy != null && strategy.url != null) {
            bridgeWebView.loadUrl(strategy.url);
        }
        return bridgeWebView;
    }

    @Override
    public void onMessage(String name, String data, final String callbackId) {
        WebPageConfig config = PascHybrid.getInstance().getWebPageConfig();
        // A missing config, a missing behavior map or an unknown name all lead to the same
        // unregistered-method answer below.
        BehaviorHandler handler = config == null || config.getBehaviors() == null ? null : config.getBehaviors().get(name);
        JsCallback callback = new JsCallback() {
            @Override
            public void sendResult(String result) {
                // Answers that arrive after onDestroyView find no view and are dropped.
                if (bridgeWebView != null) {
                    bridgeWebView.sendResponse(callbackId, result);
                }
            }
        };
        NativeResponse response = new NativeResponse();
        if (handler == null) {
            // Code -2 with the name in the message marks the call as unknown. The page's callback
            // is still answered, so it is not left waiting.
            response.code = -2;
            response.message = "未注册的方法: " + name;
            callback.sendResult(new Gson().toJson(response));
            return;
        }
        handler.handle(getActivity(), data, callback, response);
    }

    @Override
    public void onDestroyView() {
        if (bridgeWebView != null) {
            // The handler is cleared before destroy, so a call the page has already posted finds
            // no handler when it runs.
            bridgeWebView.setMessageHandler(null);
            bridgeWebView.destroy();
            bridgeWebView = null;
        }
        super.onDestroyView();
    }
}
