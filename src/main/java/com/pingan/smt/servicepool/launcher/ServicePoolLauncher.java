/*
 * Opens a service from the pool by its key. The route ServicePoolManager holds for that key is
 * handed to RouterManager, which navigates there from the activity.
 */
package com.pingan.smt.servicepool.launcher;

import android.app.Activity;

import com.garneren.lib.router.RouterManager;
import com.pingan.smt.servicepool.ServicePoolManager;

/**
 * 执行服务协议：按服务 key 取服务地址并打开。
 */
public class ServicePoolLauncher {

    public static void launch(Activity activity, String identifier) {
        RouterManager.getInstance().navigate(activity, ServicePoolManager.getInstance().getRoute(identifier), null);
    }
}
