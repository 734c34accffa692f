/*
 * Fills a providers map keyed by fully qualified interface names instead of route paths, so a
 * service can be found by its type. Each entry points to the same class, path and group as its
 * matching group file, but path and group keep their mixed case here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.pingan.smt.service.PascDegradeService;
import com.pingan.smt.service.PascReplaceService;
import com.pingan.smt.service.ota.OtaService;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The DegradeService and PathReplaceService keys name library interfaces, so lookups of those
    // types return the app's PascDegradeService and PascReplaceService.
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, PascDegradeService.class, "/pascDegrade/path/degrade/", "pascDegrade", null, -1, Integer.MIN_VALUE));
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, PascReplaceService.class, "/pascReplace/path/replace/", "pascReplace", null, -1, Integer.MIN_VALUE));
    providers.put("com.pingan.smt.router.ota.IOtaService", RouteMeta.build(RouteType.PROVIDER, OtaService.class, "/ota/update/service", "ota", null, -1, Integer.MIN_VALUE));
  }
}
