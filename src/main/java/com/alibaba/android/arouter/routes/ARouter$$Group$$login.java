/*
 * Adds the login group's single route to ARouter's map once a path of that group is first
 * navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garneren.business.login.activity.NewLoginActivity;

import java.util.Map;

/**
 * Route group "login": the sign-in page.
 */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key, the path and the group name login must agree with the root map entry that points to
    // this class.
    atlas.put("/login/main/act", RouteMeta.build(RouteType.ACTIVITY, NewLoginActivity.class, "/login/main/act", "login", null, -1, Integer.MIN_VALUE));
  }
}
