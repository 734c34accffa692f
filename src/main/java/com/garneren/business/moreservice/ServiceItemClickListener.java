package com.garneren.business.moreservice;

import android.content.Context;

import com.garneren.business.moreservice.all.data.MoreServiceItem;

/**
 * 事项点击回调接口（比如点击到对应页面）
 */
public abstract class ServiceItemClickListener {

  /**
   * Called with the clicked item; the implementation decides where it leads.
   */
  public abstract void onItemClick(Context context, MoreServiceItem item);

  public abstract void onEditClick(Context context);

  /**
   * Called when the search bar of the all-services page is tapped.
   */
  public abstract void onSearchClick(Context context);
}
