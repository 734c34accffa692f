/*
 * Registers one route in the "ota" group: loadInto adds OtaService as a provider under
 * "/ota/update/service", using the same string as the map key and the stored path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pingan.smt.service.ota.OtaService;

import java.util.Map;

public class ARouter$$Group$$ota implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ota/update/service", RouteMeta.build(RouteType.PROVIDER, OtaService.class, "/ota/update/service", "ota", null, -1, Integer.MIN_VALUE));
  }
}
