/*
 * Static ARouter navigation with a login gate. Every entry point ends in navigateWithBundle, which
 * either opens the path at once or asks UserManager to log in first and opens it only from
 * onLoginSuccess. Map values are copied into a Bundle as strings, a form that needLogin accepts.
 */
package com.garneren.lib.router;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.lib.base.AppProxy;
import com.garneren.business.user.LoginListener;
import com.garneren.business.user.UserManager;

import java.util.Map;

/**
 * ARouter 跳转封装；参数 needLogin（Bundle 布尔值或字符串 "true"）要求先登录再跳转
 */
public class RouterNavigator {

    public static void navigate(String path) {
        navigateWithBundle(path, null);
    }

    public static void navigateWithMap(String path, Map<String, String> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        navigateWithBundle(path, bundle);
    }

    public static void navigateWithBundle(final String path, final Bundle bundle) {
        // The login check runs before go. A failed or cancelled login leaves the navigation
        // undone, and nothing is reported to the caller.
        if (needLogin(bundle) && !UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().requestLogin(new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    go(path, bundle);
                }

                @Override
                public void onLoginFailed() {
                }

                @Override
                public void onLoginCancled() {
                }
            });
            return;
        }
        go(path, bundle);
    }

    /**
     * Accepts the Boolean true or the exact string "true". "TRUE", "1", a missing key and a null
     * bundle all give false.
     */
    static boolean needLogin(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        Object value = bundle.get("needLogin");
        return Boolean.TRUE.equals(value) || "true".equals(value);
    }

    private static void go(String path, Bundle bundle) {
        // Navigates with the app context from AppProxy rather than a caller's context.
        ARouter.getInstance().build(path).with(bundle).navigation(AppProxy.getInstance().getContext());
    }
}
