/*
 * Serves the newer JSON-body API. Entrances for the home location are fetched and cached in a
 * static concurrent map keyed by page name. initThemeData warms that cache, and entrance() fetches
 * whenever a page name is missing, so lookups still work if warming failed. Hints and hot keywords
 * are read from the cached entrance. Theme suggestions are fetched for the region and filtered
 * with LocalSearchRepo.filter, and the history calls delegate to LocalSearchRepo's database.
 */
package com.garneren.business.search.remote;

import com.garneren.business.search.request.EntranceInfo;
import com.garneren.business.search.request.EntranceRecord;
import com.garneren.business.search.theme.model.SearchThemeBean;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespV2Transformer;
import com.garneren.lib.search.db.history.HistoryBean;
import com.garneren.lib.search.db.history.SearchInfoBean;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 新接口（JSON 请求体）：搜索入口存于内存，按页面名取用。搜索历史两种模式都存在本机。
 */
public final class RemoteSearchRepo {

  /**
   * Shared by all callers across threads, hence the concurrent map; the shown code only adds or
   * replaces entries and never removes them.
   */
  private static final Map<String, SearchInfoBean> ENTRANCES = new ConcurrentHashMap<>();

  private RemoteSearchRepo() {
  }

  private static Single<List<SearchInfoBean>> fetchEntrances() {
    // Always asks for the home location's entrances.
    return ApiGenerator.createApi(SearchEntranceApi.class)
        .findEntrancesByQuery(new EntranceInfo(LocalSearchRepo.HOME_LOCATION))
        .subscribeOn(Schedulers.io())
        .compose(RespV2Transformer.<List<SearchInfoBean>>newInstance())
        .doOnSuccess(new Consumer<List<SearchInfoBean>>() {
          @Override
          public void accept(List<SearchInfoBean> list) {
            for (SearchInfoBean bean : list) {
              if (bean.pageName != null) {
                ENTRANCES.put(bean.pageName, bean);
              }
            }
          }
        });
  }

  public static void initThemeData() {
    // The list is ignored; subscribing only triggers the caching side effect in fetchEntrances.
    fetchEntrances().subscribe(new Consumer<List<SearchInfoBean>>() {
      @Override
      public void accept(List<SearchInfoBean> list) {
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {
        // Fetched again on the first lookup.
      }
    });
  }

  /** The entrance of pageName, fetched when not held yet; an entrance with no fields when unknown. */
  private static Single<SearchInfoBean> entrance(final String pageName) {
    // A null page name bypasses the cache and, after a fetch, still yields an empty entrance.
    SearchInfoBean held = pageName == null ? null : ENTRANCES.get(pageName);
    // A cached entrance is reused without contacting the server, so a changed hint shows only
    // after some later fetch refreshes the map.
    Single<SearchInfoBean> source = held != null ? Single.just(held)
        : fetchEntrances().map(new Function<List<SearchInfoBean>, SearchInfoBean>() {
          @Override
          public SearchInfoBean apply(List<SearchInfoBean> list) {
            // Reads the map again after the fetch has filled it; the returned list itself is not
            // searched.
            SearchInfoBean bean = pageName == null ? null : ENTRANCES.get(pageName);
            // An empty bean instead of null, because an RxJava 2 Single may not emit null; its
            // null fields become "" in the callers below.
            return bean != null ? bean : new SearchInfoBean();
          }
        });
    // A fetch error reaches the subscriber; only the cached case cannot fail.
    return source.observeOn(AndroidSchedulers.mainThread());
  }

  public static Single<String> fetchSuggestions(String key) {
    return entrance(key).map(new Function<SearchInfoBean, String>() {
      @Override
      public String apply(SearchInfoBean bean) {
        return bean.searchText == null ? "" : bean.searchText;
      }
    });
  }

  public static Single<String> fetchHint(String region) {
    return fetchSuggestions(region);
  }

  /** The hot keywords of the entrance, joined with ";". */
  public static Single<String> fetchRecentKeywords(String region) {
    return entrance(region).map(new Function<SearchInfoBean, String>() {
      @Override
      public String apply(SearchInfoBean bean) {
        // Returned unsplit; an unknown page gives "".
        return bean.searchHot == null ? "" : bean.searchHot;
      }
    });
  }

  /** Themes of the entrance whose name contains keyword. */
  public static Single<List<SearchThemeBean>> loadSuggestions(final String keyword, String region) {
    return ApiGenerator.createApi(SearchEntranceApi.class)
        .findThemesByEntrance(new EntranceRecord(LocalSearchRepo.HOME_LOCATION, region))
        .subscribeOn(Schedulers.io())
        .compose(RespV2Transformer.<List<SearchThemeBean>>newInstance())
        .map(new Function<List<SearchThemeBean>, List<SearchThemeBean>>() {
          @Override
          public List<SearchThemeBean> apply(List<SearchThemeBean> list) {
            return LocalSearchRepo.filter(list, keyword);
          }
        })
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Single<Boolean> saveHistory(String keyword, String region) {
    return LocalSearchRepo.saveHistory(keyword, region);
  }

  public static Single<Boolean> clearHistory(String region) {
    return LocalSearchRepo.clearHistory(region);
  }

  public static Single<List<HistoryBean>> loadHistory(String region) {
    return LocalSearchRepo.loadHistory(region);
  }
}
