/*
 * Static shortcuts that hand an ARouter path, with or without a Bundle, to RouterNavigator, which
 * applies its login check.
 */
package com.garneren.lib.router;

import android.os.Bundle;

/**
 * 按 ARouter 路径打开页面（needLogin 规则同 RouterNavigator）
 */
public class RouterHelper {

    public static void start(String path) {
        RouterNavigator.navigate(path);
    }

    public static void startWithBundle(String path, Bundle bundle) {
        RouterNavigator.navigateWithBundle(path, bundle);
    }
}
