package com.garneren.business.search;

import com.garneren.business.search.more.item.BanshiItem;
import com.garneren.business.search.more.item.PolicyItem;
import com.garneren.business.search.more.item.ServiceItem;
import com.garneren.business.search.more.item.ZqhItem;
import com.garneren.business.search.more.item.ZqhServiceItem;
import com.garneren.lib.search.SearchSdk;

/**
 * 搜索类型与列表 item type 的对应，以及各类型的行（SearchItemProvider）的登记。
 */
public final class SearchTypes {

  public static final String TYPE_SERVICE = "personal_service";
  public static final String TYPE_UNION = "personal_union";
  public static final String TYPE_WORK_GUIDE = "personal_work_guide";
  public static final String TYPE_POLICY = "personal_policy";
  public static final String TYPE_ZQH = "personal_zhengqi_server";

  public static final int ITEM_UNKNOWN = 0;
  public static final int ITEM_SERVICE = 1;
  public static final int ITEM_UNION = 2;
  public static final int ITEM_WORK_GUIDE = 3;
  public static final int ITEM_POLICY = 4;
  public static final int ITEM_ZQH = 5;

  private SearchTypes() {
  }

  /** The item type of a search type (a theme's id is its search type). */
  public static int getItemType(String type) {
    return toItemType(type);
  }

  public static int toItemType(String searchType) {
    if (searchType == null) {
      return ITEM_UNKNOWN;
    }
    switch (searchType) {
      case TYPE_SERVICE:
        return ITEM_SERVICE;
      case TYPE_UNION:
        return ITEM_UNION;
      case TYPE_WORK_GUIDE:
        return ITEM_WORK_GUIDE;
      case TYPE_POLICY:
        return ITEM_POLICY;
      case TYPE_ZQH:
        return ITEM_ZQH;
      default:
        return ITEM_UNKNOWN;
    }
  }

  public static void init() {
    SearchSdk sdk = SearchSdk.getInstance();
    sdk.registerItemProvider(ITEM_SERVICE, new ServiceItem());
    sdk.registerItemProvider(ITEM_UNION, new ZqhItem());
    sdk.registerItemProvider(ITEM_WORK_GUIDE, new BanshiItem());
    sdk.registerItemProvider(ITEM_POLICY, new PolicyItem());
    sdk.registerItemProvider(ITEM_ZQH, new ZqhServiceItem());
  }
}
