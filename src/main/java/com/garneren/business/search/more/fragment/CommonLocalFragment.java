/*
 * Searches data LocalSearchData already holds in memory instead of calling the network.
 * onViewCreated wires up the list, reads keyword and dataType from the arguments, runs one search
 * straight away, and then searches again after every edit of the field. Each search replaces the
 * whole list and the count. Subclasses only supply the unit shown after the count.
 */
package com.garneren.business.search.more.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garneren.business.search.R;
import com.garneren.business.search.home.loader.LocalSearchData;
import com.garneren.lib.search.SearchResultAdapter;
import com.garneren.lib.search.db.SearchSourceItem;

import java.util.List;

/**
 * "更多结果"本地页：在首页预加载的数据（参数 dataType："1" 服务，"2" 部门）中按名称查找，
 * 随输入更新，显示总数（单位 getUnit()）。
 */
public abstract class CommonLocalFragment extends Fragment {

  public static final String KEY_KEYWORD = "keyword";
  public static final String KEY_DATA_TYPE = "dataType";

  /**
   * Initial keyword from the arguments; the live query is read from searchBar on each search.
   */
  String keyword;
  String dataType;

  SearchBar searchBar;
  final PageAnalytics analytics = new PageAnalytics();

  TextView tvCount;
  final SearchResultAdapter adapter = new SearchResultAdapter();

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.search_more_local_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    EditText etSearch = view.findViewById(R.id.et_search);
    searchBar = new SearchBar(etSearch);
    tvCount = view.findViewById(R.id.tv_count);
    RecyclerView rvResult = view.findViewById(R.id.rv_result);
    rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
    rvResult.setAdapter(adapter);

    // When arguments are absent, an empty bundle gives keyword "" and dataType "1".
    initData(getArguments() != null ? getArguments() : new Bundle());
    // Runs before the watcher is added, so the setText in initData does not trigger a second
    // search.
    search();
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Fires on every change, whether typed or pasted, with no delay; each call scans the local
        // data on the main thread.
        search();
      }
    });
  }

  /**
   * Called with the fragment arguments, not with saved state.
   */
  protected void initData(Bundle savedInstanceState) {
    keyword = savedInstanceState.getString(KEY_KEYWORD, "");
    dataType = savedInstanceState.getString(KEY_DATA_TYPE, "1");
    searchBar.setKeyword(keyword);
  }

  void search() {
    // The text is trimmed, so input made only of spaces searches for "".
    String k = searchBar.getKeyword();
    List<SearchSourceItem> hits = LocalSearchData.search(dataType, k);
    adapter.setData(hits, k);
    // The count is the number of hits returned; for example, 3 hits show 共3 followed by the unit.
    tvCount.setText("共" + hits.size() + getUnit());
  }

  abstract String getUnit();
}
