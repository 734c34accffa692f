/*
 * Adds the moreservice group's single route to ARouter's map; its path has only two segments, and
 * the first one is the group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garneren.business.moreservice.all.DynamicServiceActivity;

import java.util.Map;

/**
 * Route group "moreservice": the all-services page.
 */
public class ARouter$$Group$$moreservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteType.ACTIVITY makes navigation start DynamicServiceActivity with an intent.
    atlas.put("/moreservice/home", RouteMeta.build(RouteType.ACTIVITY, DynamicServiceActivity.class, "/moreservice/home", "moreservice", null, -1, Integer.MIN_VALUE));
  }
}
