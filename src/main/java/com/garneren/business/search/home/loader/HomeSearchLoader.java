package com.garneren.business.search.home.loader;

import com.garneren.business.search.home.model.param.SearchParam;
import com.garneren.business.search.more.api.SearchRepository;
import com.garneren.business.search.more.model.SearchResult;
import com.garneren.lib.search.db.history.HistoryBean;
import com.raizlabs.android.dbflow.config.FlowManager;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页搜索数据的预加载（旧接口）。
 */
public final class HomeSearchLoader {

  /** All items of a data type come in one page of this size. */
  static final int PAGE_SIZE = 1000;

  /** A failed preload leaves the data absent; the search page then asks the server. */
  static final Consumer<Throwable> IGNORE_ERROR = new Consumer<Throwable>() {
    @Override
    public void accept(Throwable throwable) throws Exception {
    }
  };

  private HomeSearchLoader() {
  }

  /**
   * @param dataType "1" 服务，"2" 部门
   */
  public static void load(final String dataType, String appVersion, String preType) {
    SearchRepository.search(param(dataType, appVersion, preType)).subscribe(store(dataType), IGNORE_ERROR);
  }

  /** The request for all items of a data type. */
  static SearchParam param(String dataType, String appVersion, String preType) {
    SearchParam param = new SearchParam();
    param.keyword = "";
    param.searchType = "2".equals(dataType) ? "union" : "service";
    param.version = appVersion;
    param.preType = preType;
    param.pageNo = 1;
    param.pageSize = PAGE_SIZE;
    return param;
  }

  static Consumer<SearchResult> store(final String dataType) {
    return new Consumer<SearchResult>() {
      @Override
      public void accept(SearchResult result) throws Exception {
        LocalSearchData.store(dataType, result);
      }
    };
  }

  /** Opens the search database off the main thread, so the first history lookup does not wait for it. */
  public static void preload() {
    Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        FlowManager.getWritableDatabaseForTable(HistoryBean.class);
      }
    }).subscribeOn(Schedulers.io()).subscribe(new Action() {
      @Override
      public void run() throws Exception {
      }
    }, IGNORE_ERROR);
  }
}
