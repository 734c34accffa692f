/*
 * Singleton login gate for url navigation. intercept either calls the callback at once or, when
 * the parameters ask for login and the user is logged out, requests login. In that case it calls
 * the callback from onLoginSuccess with the same activity, url and parameters.
 */
package com.garneren.lib.router.interceptor;

import android.app.Activity;

import com.garneren.business.user.LoginListener;
import com.garneren.business.user.UserManager;

import java.util.Map;

/**
 * 跳转拦截：参数 needLogin 为 "true" 且未登录时先登录，登录成功后继续
 */
public class InterceptorManager {

    private static final InterceptorManager instance = new InterceptorManager();

    public interface Callback {
        void onContinue(Activity activity, String url, Map<String, String> parameters);
    }

    public static InterceptorManager getInstance() {
        return instance;
    }

    public void intercept(final Activity activity, final String url, final Map<String, String> parameters, final Callback callback) {
        // Only the exact string "true" under needLogin triggers the gate. A null map, any other
        // value or a logged-in user continue straight away.
        if (parameters != null && "true".equals(parameters.get("needLogin")) && !UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().requestLogin(new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    callback.onContinue(activity, url, parameters);
                }

                // A failed or cancelled login never reaches the callback.
                @Override
                public void onLoginFailed() {
                }

                @Override
                public void onLoginCancled() {
                }
            });
            return;
        }
        callback.onContinue(activity, url, parameters);
    }
}
