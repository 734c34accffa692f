/*
 * Adds the search group's single route to ARouter's route map; the route has a three-segment path
 * whose first segment names the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garneren.business.search.theme.activity.SearchMainActivity;

import java.util.Map;

/**
 * Route group "search": the search page opened from the home page.
 */
public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key is the lookup string, and the same text is stored as the RouteMeta's path.
    atlas.put("/search/entrance/main", RouteMeta.build(RouteType.ACTIVITY, SearchMainActivity.class, "/search/entrance/main", "search", null, -1, Integer.MIN_VALUE));
  }
}
