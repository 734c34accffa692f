/*
 * A process-wide singleton that forwards failed-reply events from NetManager's interceptor to a
 * single listener. Setting a listener replaces the previous one, and null turns delivery off.
 */
package com.garneren.lib.net;

import java.util.Map;

/** Hands network events (failed replies: url, code) to the one listener set. */
public class NetEventHub {

    public interface Listener {
        void onEvent(Map<String, String> map);
    }

    private static final NetEventHub INSTANCE = new NetEventHub();

    private volatile Listener listener;

    public static NetEventHub getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    void post(Map<String, String> event) {
        // Reads the listener once into a local, so a concurrent setListener(null) cannot cause a
        // call on null. onEvent runs on the thread that executed the request.
        Listener l = listener;
        if (l != null) {
            l.onEvent(event);
        }
    }
}
