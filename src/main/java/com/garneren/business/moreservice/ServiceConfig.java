/*
 * An immutable bundle of settings for the services feature, assembled through the nested Builder.
 * ServiceManager.init copies its fields into the singleton, and ServiceManager.open reads the
 * title, search hint and items from it.
 */
package com.garneren.business.moreservice;

import com.garneren.business.moreservice.all.data.MoreServiceItem;

import java.util.List;

public class ServiceConfig {
  public final String userId;
  public final ServiceItemClickListener listener;
  public final List<MoreServiceItem> items;
  public final String searchHint;
  public final String configId;
  public final int displayType;
  public final String title;
  public final int sortType;
  public final boolean needRefresh;

  private ServiceConfig(Builder builder) {
    this.userId = builder.userId;
    this.listener = builder.listener;
    // The caller's items list is shared, not copied, so later changes to that list are visible
    // through this config.
    this.items = builder.items;
    this.searchHint = builder.searchHint;
    this.configId = builder.configId;
    this.displayType = builder.displayType;
    // No Builder method assigns title or needRefresh, so every built config holds null and false
    // for them.
    this.title = builder.title;
    this.sortType = builder.sortType;
    this.needRefresh = builder.needRefresh;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    private String userId;
    private ServiceItemClickListener listener;
    private List<MoreServiceItem> items;
    private String searchHint;
    private String configId;
    private int displayType;
    private String title;
    private int sortType;
    private boolean needRefresh;

    public Builder setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder setListener(ServiceItemClickListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder setItems(List<MoreServiceItem> items) {
      this.items = items;
      return this;
    }

    public Builder setSearchHint(String searchHint) {
      this.searchHint = searchHint;
      return this;
    }

    /**
     * 设置唯一id作为存储key,传null会使用默认key
     *
     * @param configId
     * @return
     */
    public Builder setConfigId(String configId) {
      // A null configId makes ServiceManager.getConfigId return its built-in default key.
      this.configId = configId;
      return this;
    }

    public Builder setDisplayType(int displayType) {
      this.displayType = displayType;
      return this;
    }

    public Builder setSortType(int sortType) {
      this.sortType = sortType;
      return this;
    }

    /**
     * Each call builds a new config from the builder's current values. Setters called after build
     * do not change configs already built.
     */
    public ServiceConfig build() {
      return new ServiceConfig(this);
    }
  }
}
