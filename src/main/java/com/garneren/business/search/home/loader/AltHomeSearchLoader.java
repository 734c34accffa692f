package com.garneren.business.search.home.loader;

import com.garneren.business.search.more.api.SearchRepositoryV2;

/**
 * 另一套首页的搜索数据预加载（新接口）。
 */
public final class AltHomeSearchLoader {

  private AltHomeSearchLoader() {
  }

  /**
   * @param dataType "1" 服务，"2" 部门
   */
  public static void load(String dataType, String appVersion, String preType) {
    SearchRepositoryV2.search(HomeSearchLoader.param(dataType, appVersion, preType))
        .subscribe(HomeSearchLoader.store(dataType), HomeSearchLoader.IGNORE_ERROR);
  }

  /** Opens the search database off the main thread, as the other home data does. */
  public static void preload() {
    HomeSearchLoader.preload();
  }
}
