/*
 * Tells whether ARouter has a page registered at a path, so a caller can check a path before
 * routing to it.
 */
package com.pingan.smt.servicepool.route;

import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 服务路由表：ARouter 中登记了页面的路径
 */
public class ServiceRouteTable {

    public static boolean contains(String path) {
        // ARouter paths need a leading slash and a second segment. "/ota/update" passes this
        // check, while "ota" and "/ota" return false without any lookup.
        if (TextUtils.isEmpty(path) || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            return false;
        }
        try {
            // completion fills the postcard from ARouter's route table and throws
            // NoRouteFoundException when nothing is registered, which becomes false.
            LogisticsCenter.completion(ARouter.getInstance().build(path));
            return true;
        } catch (NoRouteFoundException e) {
            return false;
        }
    }
}
