/*
 * Singleton entry point for routing: SmtServiceRouter gets the first attempt, and only a route it
 * leaves unhandled goes on to the registry along with the activity.
 */
package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.RouteHandlerRegistry;

import java.util.Map;

public class ServiceRouter {

    private static ServiceRouter instance = new ServiceRouter();

    public static ServiceRouter getInstance() {
        return instance;
    }

    public void route(Activity activity, String route, Map<String, String> parameters) {

        boolean isHandle = SmtServiceRouter.route(route, parameters);
        // A false result from the first router triggers the fallback dispatch.
        if (!isHandle) {
            RouteHandlerRegistry.getInstance().dispatch(activity, route, parameters);
        }
    }
}
