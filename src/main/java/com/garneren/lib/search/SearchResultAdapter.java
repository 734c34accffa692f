/*
 * Search result list that takes the layout and binding for each row from the SearchItemProvider
 * registered in SearchSdk under the item's type. It passes the current keywords to the provider
 * for highlighting. setData replaces both the rows and the keywords.
 */
package com.garneren.lib.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.lib.router.RouterManager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表：每行由其 item type 登记的 SearchItemProvider 绑定，关键字高亮。
 */
public class SearchResultAdapter extends BaseQuickAdapter<SearchItem, BaseViewHolder> {

  private String[] keywords = new String[0];

  public SearchResultAdapter() {
    super(new ArrayList<SearchItem>());
    // A row click (registered by each row on ll_search_item) opens the item's link.
    setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SearchItem item = getItem(position);
        if (item != null) {
          RouterManager.getInstance().navigate(view.getContext(), item.url(), null);
        }
      }
    });
  }

  public void setData(List<? extends SearchItem> data, String keyword) {
    // The query is split on runs of whitespace, so "  bus  stop " gives [bus, stop]. An empty
    // query gives one empty string, which highlight skips.
    keywords = keyword == null ? new String[0] : keyword.trim().split("\\s+");
    // The rows are a new list, so later changes to the caller's list don't reach the adapter.
    setNewData(data == null ? new ArrayList<SearchItem>() : new ArrayList<SearchItem>(data));
  }

  @Override
  public int getItemViewType(int position) {
    return getItem(position).getItemType();
  }

  @Override
  protected int getLayoutId(int viewType) {
    // Every view type shown needs a registered provider, because an absent one makes this lookup
    // return null.
    return SearchSdk.getInstance().getItemProvider(viewType).getLayoutId();
  }

  @Override
  protected void convert(BaseViewHolder helper, SearchItem item) {
    SearchSdk.getInstance().getItemProvider(item.getItemType())
        .convert(helper, item, keywords, helper.itemView.getContext());
  }
}
