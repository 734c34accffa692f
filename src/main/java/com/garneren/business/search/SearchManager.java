/*
 * Single entry point that sets up the shared search SDK and then starts this module's data
 * loading. init passes the application, context, API, item-type resolver, version and debug flag
 * to SearchSdk. It records the same settings here, loads type "1" data, optionally loads type "2"
 * data, and then loads theme data and the type table. The altHome flag chosen at init decides
 * whether loading, themes and suggestions use the Alt/Remote classes or the plain/Local ones.
 */
package com.garneren.business.search;

import android.app.Application;
import android.content.Context;

import com.garneren.business.search.home.loader.AltHomeSearchLoader;
import com.garneren.business.search.home.loader.HomeSearchLoader;
import com.garneren.business.search.remote.LocalSearchRepo;
import com.garneren.business.search.remote.RemoteSearchRepo;
import com.garneren.lib.search.ApiGet;
import com.garneren.lib.search.DefaultApi;
import com.garneren.lib.search.ItemTypeResolver;
import com.garneren.lib.search.SearchSdk;
import com.garneren.lib.search.utils.SpUtils;
import com.garneren.lib.search.utils.StringUtils;

import io.reactivex.Single;

/**
 * 搜索对外
 */
@SuppressWarnings({"unused"})
public class SearchManager {

  private boolean statsEnabled;
  private boolean searchEnabled;
  private boolean cacheEnabled;

  // Only init replaces this, and only when it gets a non-null api, so passing null keeps this
  // DefaultApi.
  private ApiGet api = new DefaultApi();

  private Application application;
  private boolean started = false;

  // Stays true until init overwrites it with the caller's flag.
  private boolean isDebug = true;
  // False until init sets it, so before init every routing method below takes the plain/Local
  // branch.
  private boolean altHome;
  private boolean offlineMode = false;

  // Both preload flags are read inside init, so their setters only have an effect when called
  // before init.
  private boolean preloadSecondary = true;
  private boolean preloadWarmup = true;

  private SearchManager() {
  }

  public static SearchManager getInstance() {
    return SingletonHolder.instance;
  }

  // Initialization-on-demand holder: the JVM builds the single instance once, when getInstance
  // first touches this class, and class loading makes that one-time construction thread-safe.
  private static final class SingletonHolder {
    private static SearchManager instance = new SearchManager();
  }

  public SearchManager setSearchEnabled(boolean enabled) {
    searchEnabled = enabled;
    return this;
  }

  public boolean isSearchEnabled() {
    return searchEnabled;
  }

  /**
   * 初始化时是否加载类型"2"的数据
   */
  public void setPreloadSecondary(boolean preload) {
    preloadSecondary = preload;
  }

  /**
   * 初始化时加载类型"1"的数据后是否继续预加载
   */
  public void setPreloadWarmup(boolean preload) {
    preloadWarmup = preload;
  }

  public boolean isCacheEnabled() {
    return cacheEnabled;
  }

  public boolean isDebug() {
    return isDebug;
  }

  public boolean isAltHome() {
    return altHome;
  }

  public ApiGet getApi() {
    return api;
  }

  public Application getApp() {
    return application;
  }

  public boolean isStatsEnabled() {
    return statsEnabled;
  }

  public void setStatsEnabled(boolean enabled) {
    statsEnabled = enabled;
  }

  // Same as the full init, but passes a null Context.
  public SearchManager init(Application application, ApiGet api, String appVersion, boolean isDebug,
      boolean altHome) {
    return init(application, null, api, appVersion, isDebug, altHome);
  }

  /**
   * 初始化
   *
   * @param application application
   * @param context     传给搜索库的 Context，可为空
   * @param api         网络api接口，为空时使用默认实现
   * @param appVersion  app版本号，为空时按"2.0.1"处理
   * @param isDebug     是否是调试模式
   * @param altHome     是否使用另一套首页与主题数据
   */
  public SearchManager init(Application application, Context context,
      ApiGet api, String appVersion, boolean isDebug, boolean altHome) {

    // The SDK gets the raw arguments, including a null api or an empty appVersion, before the
    // fallbacks below are applied.
    SearchSdk.getInstance()
        .setApplication(application)
        .setContext(context)
        .setApi(api)
        .setItemTypeResolver(new ItemTypeResolver() {
          @Override
          public int getItemType(String type) {
            // Every type string the SDK asks about is mapped to an int through SearchTypes.
            return SearchTypes.getItemType(type);
          }
        })
        .setAppVersion(appVersion)
        .setDebug(isDebug)
        .init();

    // altHome must be stored before the preload and theme calls, because they read it back through
    // getInstance().
    this.altHome = altHome;
    this.application = application;
    this.isDebug = isDebug;
    if (api != null) {
      this.api = api;
    }

    // Example: a null or empty appVersion gives "2.0.1", while "3.4.0" passes through unchanged.
    // Only the loaders get this fallback.
    String ver = StringUtils.isEmpty(appVersion) ? "2.0.1" : appVersion;

    preloadFirst(ver);

    if (preloadSecondary) {
      preloadSecond(ver);
    }
    initThemeData();
    initSearchModule();
    return this;
  }

  public SearchManager setOfflineMode(boolean enabled) {
    SearchSdk.getInstance().setOfflineMode(enabled);
    this.offlineMode = enabled;
    return this;
  }

  public void preloadFirst(String appVersion) {
    // The preload type is read from SpUtils under a separate key for each data type, and falls
    // back to "1" when nothing is stored.
    String preType = SpUtils.getString("pre_type_key_1", "1");
    if (getInstance().altHome) {
      AltHomeSearchLoader.load("1", appVersion, preType);

      // The warm-up preload runs after the type "1" load call, and only while preloadWarmup is
      // true.
      if (preloadWarmup) {
        AltHomeSearchLoader.preload();
      }
    } else {
      HomeSearchLoader.load("1", appVersion, preType);
      if (preloadWarmup) {
        HomeSearchLoader.preload();
      }
    }
  }

  public void preloadSecond(String appVersion) {
    String preType = SpUtils.getString("pre_type_key_2", "1");
    if (getInstance().altHome) {
      AltHomeSearchLoader.load("2", appVersion, preType);
    } else {
      HomeSearchLoader.load("2", appVersion, preType);
    }
  }

  // init calls this last, after the resolver that forwards to SearchTypes has been registered.
  void initSearchModule() {
    SearchTypes.init();
  }

  void initThemeData() {
    // Theme data comes from the remote repository in alt-home mode and from the local one
    // otherwise.
    if (getInstance().isAltHome()) {
      RemoteSearchRepo.initThemeData();
    } else {
      LocalSearchRepo.initThemeData();
    }
  }

  // Routes on the same altHome flag as init, so calls made before init are answered by the local
  // repository.
  public Single<String> fetchSuggestions(final String key) {
    return getInstance().isAltHome() ? RemoteSearchRepo.fetchSuggestions(key) : LocalSearchRepo.fetchSuggestions(key);
  }
}
