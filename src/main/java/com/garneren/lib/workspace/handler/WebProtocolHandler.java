/*
 * HandlerManager calls the two-argument form for each http or https link it routes here.
 */
package com.garneren.lib.workspace.handler;

import android.app.Activity;

/**
 * Opens web (http/https) links.
 */
public interface WebProtocolHandler {

    void handle(Activity activity, String protocolUrl);

    void handle(Activity activity, String protocolUrl, String memo);
}
