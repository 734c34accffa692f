/*
 * Drives paged network search for one result kind through MoreResultPresenter, which calls back
 * onSearchResult or onSearchError. pageNo is shared state: the keyboard search action and the
 * initial load reset it to 1, the load-more row increments it, and the subclass's search() is
 * called after it is set. Page 1 replaces the list and later pages append to it. Load more stays
 * visible while fewer rows are shown than the total.
 */
package com.garneren.business.search.more.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garneren.business.search.R;
import com.garneren.business.search.more.model.SearchResult;
import com.garneren.business.search.more.presenter.MoreResultPresenter;
import com.garneren.business.search.more.view.MoreResultView;
import com.garneren.lib.search.SearchResultAdapter;

/**
 * "更多结果"网络页：按 search() 一页一页查（每页 20 条），显示总数（单位 getUnit()），
 * 还有下一页时显示"加载更多"。参数：keyword、source、entranceLocation。
 */
public abstract class CommonNetFragment extends Fragment implements MoreResultView {

  public static final String KEY_KEYWORD = "keyword";
  public static final String KEY_SOURCE = "source";
  public static final String KEY_ENTRANCE_LOCATION = "entranceLocation";

  String keyword;
  String searchTitle;
  String source;
  String entranceLocation;
  /**
   * Page to request on the next search(); starts at 1, and only load more raises it.
   */
  int pageNo = 1;

  SearchBar searchBar;
  final PageAnalytics analytics = new PageAnalytics();
  final MoreResultPresenter presenter = new MoreResultPresenter();

  TextView tvCount;
  TextView tvLoadMore;
  final SearchResultAdapter adapter = new SearchResultAdapter();

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.search_more_net_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    EditText etSearch = view.findViewById(R.id.et_search);
    searchBar = new SearchBar(etSearch);
    tvCount = view.findViewById(R.id.tv_count);
    tvLoadMore = view.findViewById(R.id.tv_load_more);
    RecyclerView rvResult = view.findViewById(R.id.rv_result);
    rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
    rvResult.setAdapter(adapter);
    // Attached before the first search below, so the first result has a view to reach.
    presenter.attachView(this);

    etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // A new query starts from the first page, so its result replaces the list instead of
          // being appended.
          pageNo = 1;
          search();
          return true;
        }
        return false;
      }
    });
    tvLoadMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Asks for the next page; its result is appended because that page number is above 1.
        pageNo++;
        search();
      }
    });

    initData(getArguments() != null ? getArguments() : new Bundle());
    // Reset here as well, so a recreated view starts at page 1 even if load more had raised the
    // field, which outlives the view.
    pageNo = 1;
    search();
  }

  protected void initData(Bundle savedInstanceState) {
    keyword = savedInstanceState.getString(KEY_KEYWORD, "");
    // source and entranceLocation have no default and may be null; MoreResultActivity.start puts
    // no source extra.
    source = savedInstanceState.getString(KEY_SOURCE);
    entranceLocation = savedInstanceState.getString(KEY_ENTRANCE_LOCATION);
    searchBar.setKeyword(keyword);
  }

  abstract void search();

  abstract String getUnit();

  @Override
  public void onSearchResult(SearchResult result, int pageNo) {
    // This pageNo is the page the request was made for, as passed back by the presenter, not the
    // field, which may already have moved on.
    if (pageNo == 1) {
      // Highlighting uses the text currently in the bar, which may differ from the keyword that
      // was sent.
      adapter.setData(result.items, searchBar.getKeyword());
    } else {
      adapter.addData(result.items);
    }
    tvCount.setText("共" + result.totalCount + getUnit());
    // For example, with totalCount 45 and pages of 20, the adapter holds 20 rows after page 1 and
    // load more shows; after page 3 it holds 45 and load more hides.
    tvLoadMore.setVisibility(adapter.getItemCount() < result.totalCount ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onSearchError(String code, String msg) {
    // The message replaces the count, and hiding load more stops paging past the failure until a
    // new search.
    tvCount.setText(msg);
    tvLoadMore.setVisibility(View.GONE);
  }

  @Override
  public void onDestroyView() {
    // Detaching disposes the in-flight request, so a late result does not touch views that are
    // gone.
    presenter.detachView(false);
    super.onDestroyView();
  }
}
