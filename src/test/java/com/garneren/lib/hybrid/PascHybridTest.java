/*
 * Drives the hybrid web container from both sides. PascHybrid starts a web page from a host
 * activity, and the intent it records is replayed into a real PascWebviewActivity. Calls from the
 * page go to the JavaScript interface object by reflection. Answers are read back as the last
 * script the shadow web view evaluated, so each assertion checks the exact script text the native
 * side emits.
 */
package com.garneren.lib.hybrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garneren.lib.hybrid.behavior.WebPageConfig;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.nativeability.WebStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PascHybridTest {

    /**
     * start only records an intent on the host; building PascWebviewActivity from that intent is
     * what creates the page and its fragment.
     */
    static PascWebviewActivity open(WebStrategy strategy) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PascHybrid.getInstance().start(host, strategy);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PascWebviewActivity.class, intent).setup().get();
    }

    /** Calls the page-side bridge object the page script reaches as PascNative. */
    static void callFromPage(PascWebviewActivity page, String method, String... args) throws Exception {
        Object bridge = shadowOf(page.mWebviewFragment.bridgeWebView).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // Looks up a public method taking exactly args.length String parameters, for example three
        // for callNative(name, json, callbackId).
        Method m = bridge.getClass().getMethod(method, types);
        // setAccessible lets the call through even when the bridge's class is not public.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        // Bridge work posted to the main thread runs here, so lastJs sees its result right after.
        ShadowLooper.idleMainLooper();
    }

    static String lastJs(PascWebviewActivity page) {
        return shadowOf(page.mWebviewFragment.bridgeWebView).getLastEvaluatedJavascript();
    }

    @Test
    public void startOpensWebPageWithTitleAndToolbar() {
        PascWebviewActivity page = open(new WebStrategy().setUrl("https://h5.example/news?id=3").setTitle("新闻"));

        assertEquals("新闻", page.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, page.toolbar.getVisibility());
        assertEquals("https://h5.example/news?id=3", shadowOf(page.mWebviewFragment.bridgeWebView).getLastLoadedUrl());
    }

    @Test
    public void hiddenToolbarAndPageTitleWhenNoneGiven() {
        // Toolbar status 0 hides the toolbar. With no title set, the page's own title, delivered
        // through the chrome client below, becomes the toolbar title.
        PascWebviewActivity page = open(new WebStrategy().setUrl("https://h5.example/a").setToolbarStatus(0));
        shadowOf(page.mWebviewFragment.bridgeWebView).getWebChromeClient()
                .onReceivedTitle(page.mWebviewFragment.bridgeWebView, "页面标题");

        assertEquals(View.GONE, page.toolbar.getVisibility());
        assertEquals("页面标题", page.toolbar.getTitle().toString());
    }

    @Test
    public void pageCallToUnregisteredNameIsAnswered() throws Exception {
        // A default-built config has nothing registered under PASC.app.unknown, so the page gets
        // the unregistered-name answer: code -2 with the name in the message, sent to its callback
        // id js_cb_5.
        PascHybrid.getInstance().setWebPageConfig(new WebPageConfig.Builder().build());
        PascWebviewActivity page = open(new WebStrategy().setUrl("https://h5.example/b"));

        callFromPage(page, "callNative", "PASC.app.unknown", "{}", "js_cb_5");
        assertEquals("window.PascJsBridge&&PascJsBridge._handleResponseFromNative(\"js_cb_5\",\"{\\\"code\\\":-2,\\\"message\\\":\\\"未注册的方法: PASC.app.unknown\\\"}\")", lastJs(page));
    }

    @Test
    public void nativeCallsPageHandlerAndGetsItsAnswer() throws Exception {
        PascWebviewActivity page = open(new WebStrategy().setUrl("https://h5.example/c"));
        final String[] answer = new String[1];
        page.mWebviewFragment.bridgeWebView.callHandler("onStop", "{\"text\":\"hi\"}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answer[0] = data;
            }
        });
        // Native-side callbacks are numbered native_cb_N, and this first call gets native_cb_1.
        // The page answers by calling response with that id, which runs the stored
        // CallBackFunction with the data.
        assertEquals("window.PascJsBridge&&PascJsBridge._handleMessageFromNative(\"onStop\",\"{\\\"text\\\":\\\"hi\\\"}\",\"native_cb_1\")", lastJs(page));

        callFromPage(page, "response", "native_cb_1", "ok");
        assertEquals("ok", answer[0]);
    }
}
