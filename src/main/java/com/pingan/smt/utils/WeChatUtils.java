/*
 * Reports whether the WeChat package is installed by looking it up in the package manager; a
 * missing package raises NameNotFoundException, which becomes false.
 */
package com.pingan.smt.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信相关工具
 */
public class WeChatUtils {

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
