/*
 * Fills the "user" route group with four activity routes for account screens. A caller passes the
 * atlas map to loadInto, which adds each entry keyed by its path, and every entry stores that same
 * path and the group "user". Each key differs, so no put overwrites another; any earlier entry
 * under one of these keys is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garneren.business.user.activity.AccountCertificationActivity;
import com.garneren.business.user.activity.AccountSecurityActivity;
import com.garneren.business.user.activity.AccountCancelActivity;
import com.garneren.business.user.activity.PhoneSetActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/account/certification/act", RouteMeta.build(RouteType.ACTIVITY, AccountCertificationActivity.class, "/user/account/certification/act", "user", null, -1, Integer.MIN_VALUE));
    // The key and path spell "account_calce" while the target is AccountCancelActivity, so callers
    // must use this exact spelling to reach it.
    atlas.put("/user/account_calce/act", RouteMeta.build(RouteType.ACTIVITY, AccountCancelActivity.class, "/user/account_calce/act", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/account_change_phone/act", RouteMeta.build(RouteType.ACTIVITY, PhoneSetActivity.class, "/user/account_change_phone/act", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/account_security/act", RouteMeta.build(RouteType.ACTIVITY, AccountSecurityActivity.class, "/user/account_security/act", "user", null, -1, Integer.MIN_VALUE));
  }
}
