/*
 * Maps each route group name to the class that fills that group's routes. ARouter loads this root
 * first and creates a group class only when a path in its group is first navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route groups of the app, by group name.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each name is the first path segment of its group's routes, such as app for /app/main/home.
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("moreservice", ARouter$$Group$$moreservice.class);
    routes.put("ota", ARouter$$Group$$ota.class);
    routes.put("pascDegrade", ARouter$$Group$$pascDegrade.class);
    routes.put("pascReplace", ARouter$$Group$$pascReplace.class);
    routes.put("search", ARouter$$Group$$search.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("moreservice", ARouter$$Group$$moreservice.class);
    routes.put("search", ARouter$$Group$$search.class);
  }
}
