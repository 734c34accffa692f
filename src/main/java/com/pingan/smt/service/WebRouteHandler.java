/*
 * Sends any web URL to the "/app/web/transfer" page, passing the full URL under key_url together
 * with copies of the incoming parameters.
 */
package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.RouteHandler;
import com.garneren.lib.router.RouterNavigator;

import java.util.HashMap;
import java.util.Map;

public class WebRouteHandler implements RouteHandler {
    @Override
    public void handle(Activity activity, String url, Map<String, String> parameters) {

        HashMap<String, String> params = new HashMap<>();
        if (parameters != null) {
            params.putAll(parameters);
        }

        //重新拼url进行跳转
        params.put("key_url", url);
        // A URL holding the literal {token} also gets needLogin set to the string "true".
        if (url != null && url.contains("{token}")) {
            params.put("needLogin", "true");
        }
        RouterNavigator.navigateWithMap("/app/web/transfer", params);
    }
}
