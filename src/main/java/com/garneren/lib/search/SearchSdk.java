/*
 * Process-wide singleton holding the search library's settings and row providers. Setters return
 * the instance so they can be chained. init sets up DBFlow with SearchDatabaseHolder using
 * getContext, so a context or application must be set before init. Providers are kept by item type
 * for SearchResultAdapter to look up.
 */
package com.garneren.lib.search;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.garneren.lib.search.db.SearchDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * 搜索库：配置后 init() 打开搜索数据库；各 item type 的 SearchItemProvider 在此登记。
 */
public final class SearchSdk {

  private static final SearchSdk INSTANCE = new SearchSdk();

  private Application application;
  private Context context;
  private ApiGet api;
  private ItemTypeResolver itemTypeResolver;
  private String appVersion;
  private boolean debug;
  private boolean offlineMode;
  /**
   * Keyed by item type. Registering a type again replaces its provider, and an unregistered type
   * looks up as null.
   */
  private final SparseArray<SearchItemProvider> providers = new SparseArray<>();

  private SearchSdk() {
  }

  public static SearchSdk getInstance() {
    return INSTANCE;
  }

  public SearchSdk setApplication(Application application) {
    this.application = application;
    return this;
  }

  public SearchSdk setContext(Context context) {
    this.context = context;
    return this;
  }

  public SearchSdk setApi(ApiGet api) {
    this.api = api;
    return this;
  }

  public SearchSdk setItemTypeResolver(ItemTypeResolver itemTypeResolver) {
    this.itemTypeResolver = itemTypeResolver;
    return this;
  }

  public SearchSdk setAppVersion(String appVersion) {
    this.appVersion = appVersion;
    return this;
  }

  public SearchSdk setDebug(boolean debug) {
    this.debug = debug;
    return this;
  }

  public SearchSdk setOfflineMode(boolean offlineMode) {
    this.offlineMode = offlineMode;
    return this;
  }

  /** The context given to the SDK, else the application. */
  public Context getContext() {
    // setContext takes precedence. With neither set this returns null, and both SpUtils and init
    // depend on this value.
    return context != null ? context : application;
  }

  public boolean isOfflineMode() {
    return offlineMode;
  }

  public void registerItemProvider(int itemType, SearchItemProvider provider) {
    providers.put(itemType, provider);
  }

  public SearchItemProvider getItemProvider(int itemType) {
    return providers.get(itemType);
  }

  public void init() {
    // FlowManager.init registers the search tables from SearchDatabaseHolder. Call it once the
    // context is set and before any table access.
    FlowManager.init(new FlowConfig.Builder(getContext())
        .addDatabaseHolder(SearchDatabaseHolder.class)
        .build());
  }
}
