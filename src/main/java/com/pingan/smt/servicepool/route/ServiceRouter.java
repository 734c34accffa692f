/*
 * Opens a page from the service route table by its path through RouterManager, starting from the
 * given context.
 */
package com.pingan.smt.servicepool.route;

import android.content.Context;

import com.garneren.lib.router.RouterManager;

/**
 * 打开服务路由表中的页面
 */
public class ServiceRouter {

    public static void open(Context context, String path) {
        RouterManager.getInstance().navigate(context, path, null);
    }
}
