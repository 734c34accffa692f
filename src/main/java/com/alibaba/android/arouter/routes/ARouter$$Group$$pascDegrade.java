/*
 * Registers PascDegradeService as a provider route: the map key keeps the mixed-case
 * "/pascDegrade/path/degrade/", while the RouteMeta stores the path lowercased with group
 * "pascdegrade".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pingan.smt.service.PascDegradeService;

import java.util.Map;

public class ARouter$$Group$$pascDegrade implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pascDegrade/path/degrade/", RouteMeta.build(RouteType.PROVIDER, PascDegradeService.class, "/pascdegrade/path/degrade/", "pascdegrade", null, -1, Integer.MIN_VALUE));
  }
}
