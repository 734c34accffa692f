/*
 * Singleton adapter from InterceptorCallback to InterceptorManager.Callback. checkLogin forwards
 * its arguments to intercept and relays onContinue as onResult, so it follows the same needLogin
 * rules.
 */
package com.garneren.lib.router.interceptor;

import android.app.Activity;

import java.util.Map;

/**
 * 登录拦截的另一入口，交给 InterceptorManager
 */
public class InterceptorUtil {

    private static final InterceptorUtil instance = new InterceptorUtil();

    public interface InterceptorCallback {
        void onResult(Activity activity, String url, Map<String, String> params);
    }

    public static InterceptorUtil getInstance() {
        return instance;
    }

    public void checkLogin(Activity activity, String url, Map<String, String> params, final InterceptorCallback callback) {
        InterceptorManager.getInstance().intercept(activity, url, params, new InterceptorManager.Callback() {
            @Override
            public void onContinue(Activity activity, String url, Map<String, String> parameters) {
                // The parameters relayed are those intercept passed on, which is the same map
                // given to checkLogin.
                callback.onResult(activity, url, parameters);
            }
        });
    }
}
