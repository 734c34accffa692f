/*
 * One shared instance holds a ProtocolHandler and an optional WebProtocolHandler; handle sends
 * http and https links to the web handler when one is set and everything else to RouterManager.
 */
package com.garneren.lib.workspace.handler;

import android.app.Activity;
import android.os.Bundle;

import com.garneren.lib.router.RouterManager;

import java.util.Map;

/**
 * Holds the handlers the page hands its links to.
 */
public class HandlerManager {

    private static final HandlerManager INSTANCE = new HandlerManager();

    private final ProtocolHandler protocolHandler = new ProtocolHandler();
    /**
     * Null until setWebProtocolHandler is called; the inner ProtocolHandler reads it at each call,
     * so a later set takes effect at once.
     */
    private WebProtocolHandler webProtocolHandler;

    public static HandlerManager getInstance() {
        return INSTANCE;
    }

    public void setWebProtocolHandler(WebProtocolHandler handler) {
        webProtocolHandler = handler;
    }

    public ProtocolHandler getProtocolHandler() {
        return protocolHandler;
    }

    /**
     * Web links go to the web handler, every other link to the router with the params as extras.
     */
    public class ProtocolHandler {

        public void handle(Activity activity, String protocolUrl, Map<String, String> params) {
            if (protocolUrl == null || protocolUrl.isEmpty()) {
                return;
            }
            // Lower-casing is used only for the scheme test, so an upper-case scheme still counts
            // as web while the original string is passed on.
            String lower = protocolUrl.toLowerCase();
            // With no web handler set, web links fall through to the router like any other link.
            if ((lower.startsWith("http://") || lower.startsWith("https://")) && webProtocolHandler != null) {
                webProtocolHandler.handle(activity, protocolUrl);
                return;
            }
            // Each param becomes a string extra under its own key; a null map gives an empty
            // bundle.
            Bundle bundle = new Bundle();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }
            RouterManager.getInstance().navigate(activity, protocolUrl, bundle);
        }
    }
}
