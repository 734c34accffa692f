/*
 * Holds, as a lazily created process-wide singleton, the settings copied from a ServiceConfig, and
 * starts the ConfigManager. It also supplies the user's service list. init must run before the
 * cache and loading methods, because they read the stored Application. loadServiceItems queries
 * the server on the io scheduler and compares the response's updatedDate with the cached
 * updateTime. It then returns the cached list or parses the server's JSON, storing the parsed list
 * under the current user's key.
 */
package com.garneren.business.moreservice;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garneren.business.moreservice.all.DynamicServiceActivity;
import com.garneren.business.moreservice.all.api.ServiceApi;
import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.all.data.ServiceDetailBean;
import com.garneren.business.moreservice.cache.CacheStore;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.User;
import com.garneren.lib.base.user.UserManager;
import com.garneren.lib.base.util.JsonUtils;
import com.pingan.config.ConfigManager;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class ServiceManager {
  private String userId;
  private ServiceItemClickListener listener;
  private List<MoreServiceItem> items;
  private String searchHint;
  private String configId;
  private int displayType;
  private int sortType;
  private boolean needRefresh;
  private Application application;

  private ServiceManager() {
  }

  public static ServiceManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    /**
     * The holder class is loaded, and the instance created, on the first getInstance call.
     */
    private static ServiceManager INSTANCE = new ServiceManager();
  }


  /**
   * Each call overwrites every field, so a later init replaces the earlier configuration entirely.
   */
  public void init(Application application, ServiceConfig config) {
    this.application = application;
    this.userId = config.userId;
    this.listener = config.listener;
    this.items = config.items;
    this.searchHint = config.searchHint;
    this.configId = config.configId;
    this.displayType = config.displayType;
    this.sortType = config.sortType;
    this.needRefresh = config.needRefresh;
    initConfig(application);
  }

  private void initConfig(Application application) {

    // The debug flag comes from the manifest's debuggable flag and is passed to ConfigManager as
    // "1" or "0".
    boolean isDebug =
        (application.getApplicationInfo() != null && (application.getApplicationInfo().flags
            & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    String version = "";
    // If the package lookup fails, the version stays the empty string.
    try {
      PackageInfo info =
          application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
      version = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {

    }
    String scheme = application.getPackageName();
    String mobile = null;
    UserManager accountManager = AppProxy.getInstance().getUserManager();
    if (accountManager != null) {
      User user = accountManager.getUserInfo();
      if (user != null) {
        mobile = user.getMobileNo();
      }
    }

    // The host is passed with exactly one trailing slash added when missing; a host "api" becomes
    // "api/". The resolver returns null for every variable.
    ConfigManager.getInstance()
        .init(application, version, scheme, mobile, isDebug ? "1" : "0",
            (AppProxy.getInstance().getHost().endsWith("/") ? AppProxy.getInstance().getHost()
                : AppProxy.getInstance().getHost() + "/"), new com.pingan.config.callback.VariableResolver() {
              @Override public String resolveVariable(String variable) {
                return null;
              }
            });
    ConfigManager.getInstance().setEnabled(true);
  }

  public String getUserId() {
    return userId;
  }

  public boolean isNeedRefresh() {
    return needRefresh;
  }

  public ServiceItemClickListener getListener() {
    return listener;
  }

  public int getDisplayType() {
    return displayType;
  }

  public int getSortType() {
    return sortType;
  }

  public String getConfigId() {

    // A null configId falls back to this fixed default key.
    return configId == null ? "pasc.smt.moreServices" : configId;
  }

  public String getSearchHint() {
    // A null hint leaves the page's own default hint.
    return searchHint;
  }

  /**
   * 跳转到示例全部事项页面
   *
   * @param context
   * @param config
   */
  public void open(Context context, ServiceConfig config) {
    if (config == null) {
      // Without a config, the page opens with its own defaults; otherwise config.items is copied
      // into the ArrayList the page takes.
      DynamicServiceActivity.actionStart(context);

    } else {
      DynamicServiceActivity.actionStart(context, config.title, config.searchHint,
          config.items == null ? null : new ArrayList<MoreServiceItem>(config.items));
    }
  }

  public CacheCustomerServiceBean getCustomerServiceCache() {
    // A logged-in user gets whatever bean is stored under the key made of the prefix and their
    // user id. That may be null when nothing was stored, and the cast throws if another type was
    // stored there.
    boolean isLogin = AppProxy.getInstance().getUserManager().isLoggedIn();
    ArrayList<MoreServiceItem> serviceList = new ArrayList<>();
    if (isLogin) {
      String uId = "user_customer_service$$" + AppProxy.getInstance().getUserManager()
          .getUserId();
      CacheCustomerServiceBean cache =
          (CacheCustomerServiceBean) CacheStore.getInstance(application.getApplicationContext())
              .get(uId);
      return cache;
    }
    Object items =
        (CacheStore.getInstance(application.getApplicationContext())
            .get("user_default_service$$"));
    // For a logged-out user, any stored value that is not an ArrayList is ignored, and a new bean
    // wraps a copy of the default list, empty if nothing matched.
    if (items instanceof ArrayList) {
      serviceList.addAll((ArrayList<MoreServiceItem>) items);
    }
    CacheCustomerServiceBean cache = new CacheCustomerServiceBean();
    cache.serviceList = new ArrayList<>();
    if (serviceList != null) {
      cache.serviceList.addAll(serviceList);
    }
    return cache;
  }

  public Single<List<MoreServiceItem>> loadServiceItems() {
    // The cache is read inside flatMap, so it runs on the io thread after the query emits.
    return ServiceApi.queryCustomServices().subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(response -> {
      CacheCustomerServiceBean cache = getCustomerServiceCache();
      // A null or empty server response falls back to the cached list, or to an empty list when
      // there is no cache.
      if (response == null || TextUtils.isEmpty(response.serviceDetails)) {
        if (cache == null || cache.serviceList == null) {
          return Single.just(new ArrayList<>());
        } else {
          return Single.just(cache.serviceList == null ? new ArrayList<MoreServiceItem>() : cache.serviceList);
        }
      }

      //有效期内缓存不为空使用缓存数据,否则使用网络
      if (cache == null || cache.serviceList == null) {
        if (!TextUtils.isEmpty(response.serviceDetails)) {
          return Single.just(
              parseServiceDetails(response));
        } else {
          return Single.just(new ArrayList<>());
        }
      } else {
        // The server list wins only when it is strictly newer. Server 200 against cache 150 parses
        // and re-caches, while equal timestamps return the cached list.
        if (response.updatedDate > cache.updateTime) {
          if (!TextUtils.isEmpty(response.serviceDetails)) {
            List<MoreServiceItem> serviceItems =
                parseServiceDetails(response);
            return Single.just(serviceItems);
          } else {
            return Single.just(new ArrayList<>());
          }
        }
        return Single.just(cache.serviceList);
      }
    });
  }

  /**
   * Parses the JSON into a list of items and caches it with the response's updatedDate under the
   * current user's key, whether or not anyone is logged in. A later logged-in read of
   * getCustomerServiceCache for the same user returns this bean.
   */
  @NonNull private List<MoreServiceItem> parseServiceDetails(ServiceDetailBean response) {
    String uId = "user_customer_service$$" + AppProxy.getInstance().getUserManager()
        .getUserId();
    CacheCustomerServiceBean cacheCustomerServiceBean = new CacheCustomerServiceBean();
    ArrayList<MoreServiceItem> serviceItems = (ArrayList<MoreServiceItem>) JsonUtils.fromJson(response.serviceDetails,
        new com.google.gson.reflect.TypeToken<List<MoreServiceItem>>() {
        }.getType());
    cacheCustomerServiceBean.updateTime = response.updatedDate;
    cacheCustomerServiceBean.serviceList = serviceItems;
    CacheStore.getInstance(application).put(uId, cacheCustomerServiceBean);
    return serviceItems;
  }
}
