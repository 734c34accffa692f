/*
 * Handles a web protocol URL by opening that same URL in the hybrid web container. If the URL's
 * query string carries an appTitle, that value becomes the page title. Both handle overloads do
 * the same work.
 */
package com.garneren.business.workspace.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.widget.tangram.util.UrlUtils;
import com.garneren.lib.workspace.handler.WebProtocolHandler;

public class TWebProtocolHandlerImpl implements WebProtocolHandler {

    /**
     * 应用名称
     */
    public static final String URL_PARAMS_APP_TITLE = "appTitle";


    @Override
    public void handle(Activity activity, String protocolUrl) {
        // The whole protocol URL is parsed for its query parameters, and the value is cast to
        // String, so the map's value must be a String or null.
        String appTitle = (String) UrlUtils.parseQueryParams(protocolUrl).get(URL_PARAMS_APP_TITLE);

        // 内置跳转 h5 页面
        WebStrategy webStrategy = new WebStrategy().setUrl(protocolUrl);
        // When appTitle is missing or empty, no title is set and the WebStrategy keeps its own
        // default.
        if (!TextUtils.isEmpty(appTitle)) {
            webStrategy.setTitle(appTitle);
        }
        PascHybrid.getInstance()
                .start(activity, webStrategy);
    }

    @Override
    public void handle(Activity activity, String protocolUrl, String memo) {
        String appTitle = (String) UrlUtils.parseQueryParams(protocolUrl).get(URL_PARAMS_APP_TITLE);

        // 内置跳转 h5 页面
        WebStrategy webStrategy = new WebStrategy().setUrl(protocolUrl);
        if (!TextUtils.isEmpty(appTitle)) {
            webStrategy.setTitle(appTitle);
        }
        PascHybrid.getInstance()
                .start(activity, webStrategy);
    }
}
