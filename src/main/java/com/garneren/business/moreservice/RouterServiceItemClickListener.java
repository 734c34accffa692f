package com.garneren.business.moreservice;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.lib.router.RouterManager;

/**
 * The app's answer to service clicks: a service opens its onClickUrl through the app's router, the
 * search bar opens the search page.
 */
public class RouterServiceItemClickListener extends ServiceItemClickListener {

  @Override
  public void onItemClick(Context context, MoreServiceItem item) {
    RouterManager.getInstance().navigate(context, item.onClickUrl, null);
  }

  @Override
  public void onEditClick(Context context) {
  }

  @Override
  public void onSearchClick(Context context) {
    ARouter.getInstance().build("/search/entrance/main").navigation(context);
  }
}
