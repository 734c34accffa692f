/*
 * Registers PascReplaceService as a provider route: the map key keeps the mixed-case
 * "/pascReplace/path/replace/", while the RouteMeta stores the path lowercased with group
 * "pascreplace".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pingan.smt.service.PascReplaceService;

import java.util.Map;

public class ARouter$$Group$$pascReplace implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pascReplace/path/replace/", RouteMeta.build(RouteType.PROVIDER, PascReplaceService.class, "/pascreplace/path/replace/", "pascreplace", null, -1, Integer.MIN_VALUE));
  }
}
