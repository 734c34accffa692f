/*
 * Works against the old form-style API and the local database. Entrances are fetched once and
 * saved row by row, then looked up by page name to supply the search hint. History rows are keyed
 * by region and keyword. Each database call runs as a Single on the io scheduler and delivers on
 * the main thread. Theme suggestions are fetched from the network for the home entrance and
 * filtered on the client by a case-insensitive substring match. All methods are static, and
 * RemoteSearchRepo reuses the history methods, the home location and the filter.
 */
package com.garneren.business.search.remote;

import com.garneren.business.search.request.EntranceInfo;
import com.garneren.business.search.theme.model.SearchThemeBean;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.net.transform.RespV2Transformer;
import com.garneren.lib.search.db.history.HistoryBean;
import com.garneren.lib.search.db.history.HistoryBeanAdapter;
import com.garneren.lib.search.db.history.SearchInfoBean;
import com.garneren.lib.search.db.history.SearchInfoBeanAdapter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 旧接口（表单 jsonData）加本地数据库：搜索入口存于 SearchInfoBean 表，搜索历史存于 HistoryBean 表。
 */
public final class LocalSearchRepo {

  /** Entrance location of the home page. */
  static final String HOME_LOCATION = "1";

  private LocalSearchRepo() {
  }

  /**
   * Wraps a blocking database call: nothing runs until someone subscribes, the work then runs on
   * an io thread, and the result is delivered on the main thread.
   */
  private static <T> Single<T> onDb(Callable<T> callable) {
    return Single.fromCallable(callable)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /** Fetches the entrances and keeps them in the SearchInfoBean table. */
  public static void initThemeData() {
    // The subscription is not kept, so this call cannot be cancelled; observeOn(io) keeps the
    // database writes off the main thread.
    ApiGenerator.createApi(SearchRemoteApi.class)
        .findEntrancesForApp(new BaseParam<>(VoidObject.getInstance()))
        .subscribeOn(Schedulers.io())
        .compose(RespV2Transformer.<List<SearchInfoBean>>newInstance())
        .observeOn(Schedulers.io())
        .subscribe(new Consumer<List<SearchInfoBean>>() {
          @Override
          public void accept(List<SearchInfoBean> list) throws Exception {
            // Beans are saved one at a time outside any transaction, so if one save throws, the
            // beans saved before it stay in the table.
            for (SearchInfoBean bean : list) {
              FlowManager.getModelAdapter(SearchInfoBean.class).save(bean);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Without entrances the search box keeps its default hint.
          }
        });
  }

  static SearchInfoBean findEntrance(String pageName) {
    // querySingle returns null when no row has that page name, and callers must handle that.
    return SQLite.select().from(SearchInfoBean.class)
        .where(SearchInfoBeanAdapter.pageNameProperty.eq(pageName)).querySingle();
  }

  /** The search hint of the page; "" when the page has no entrance. */
  public static Single<String> fetchSuggestions(final String key) {
    return onDb(new Callable<String>() {
      @Override
      public String call() {
        SearchInfoBean bean = findEntrance(key);
        // A missing entrance and a null text both give "", so the subscriber never receives null.
        return bean == null || bean.searchText == null ? "" : bean.searchText;
      }
    });
  }

  /**
   * Same lookup as fetchSuggestions, with the region used as the page name.
   */
  public static Single<String> fetchHint(String region) {
    return fetchSuggestions(region);
  }

  /** Saves keyword for region; a keyword saved before for the region only moves to the top. */
  public static Single<Boolean> saveHistory(final String keyword, final String region) {
    return onDb(new Callable<Boolean>() {
      @Override
      public Boolean call() {
        // Looks for an earlier row with the same region and keyword; reusing that row is what
        // keeps a repeated keyword from being stored twice.
        HistoryBean bean = SQLite.select().from(HistoryBean.class)
            .where(HistoryBeanAdapter.storeTypeProperty.eq(region),
                HistoryBeanAdapter.keywordProperty.eq(keyword))
            .querySingle();
        if (bean == null) {
          bean = new HistoryBean();
          bean.storeType = region;
          bean.keyword = keyword;
        }
        // Refreshed on every save, and this is what moves a repeated keyword up in loadHistory's
        // order. For example, saving "a" at 100 and "b" at 200 lists b then a; saving "a" again at
        // 300 lists a then b.
        bean.date = System.currentTimeMillis();
        // Returns the boolean result of the adapter's save.
        return FlowManager.getModelAdapter(HistoryBean.class).save(bean);
      }
    });
  }

  public static Single<Boolean> clearHistory(final String region) {
    return onDb(new Callable<Boolean>() {
      @Override
      public Boolean call() {
        // Only the given region's rows are deleted; other regions keep their history.
        SQLite.delete().from(HistoryBean.class)
            .where(HistoryBeanAdapter.storeTypeProperty.eq(region))
            .execute();
        // Reports true whether or not any rows existed; a database failure reaches the subscriber
        // as an error instead.
        return true;
      }
    });
  }

  /** The region's keywords, newest first. */
  public static Single<List<HistoryBean>> loadHistory(final String region) {
    return onDb(new Callable<List<HistoryBean>>() {
      @Override
      public List<HistoryBean> call() {
        return SQLite.select().from(HistoryBean.class)
            .where(HistoryBeanAdapter.storeTypeProperty.eq(region))
            .orderBy(HistoryBeanAdapter.dateProperty, false)
            .queryList();
      }
    });
  }

  /** Themes of the home entrance whose name contains keyword. */
  public static Single<List<SearchThemeBean>> loadSuggestions(final String keyword) {
    return ApiGenerator.createApi(SearchRemoteApi.class)
        .findThemesByCondition(new BaseParam<>(new EntranceInfo(HOME_LOCATION)))
        .subscribeOn(Schedulers.io())
        .compose(RespV2Transformer.<List<SearchThemeBean>>newInstance())
        .map(new Function<List<SearchThemeBean>, List<SearchThemeBean>>() {
          @Override
          public List<SearchThemeBean> apply(List<SearchThemeBean> list) {
            return filter(list, keyword);
          }
        })
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * A theme with a null keyword() is always dropped, and a null or empty keyword keeps every other
   * theme. For example, "Tax" keeps "Online tax filing" but drops "Housing".
   */
  static List<SearchThemeBean> filter(List<SearchThemeBean> list, String keyword) {
    List<SearchThemeBean> hits = new ArrayList<>();
    String k = keyword == null ? "" : keyword.toLowerCase();
    for (SearchThemeBean bean : list) {
      if (bean.keyword() != null && bean.keyword().toLowerCase().contains(k)) {
        hits.add(bean);
      }
    }
    return hits;
  }
}
