/*
 * Runs the main search screen for one entrance. onCreate reads entranceLocation and entranceId,
 * wires up the field and buttons, attaches both presenters, and asks them for the hint, recent
 * keywords and history; these come back through the SuggestView and HistoryView methods. Typing
 * requests theme suggestions. The keyboard search action, a history row and a recent keyword all
 * run search(), which saves history and loads page one of every kind straight from a repository.
 * The more links and the suggestion rows open MoreResultActivity with the text in the field.
 */
package com.garneren.business.search.theme.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.search.R;
import com.garneren.business.search.SearchManager;
import com.garneren.business.search.SearchTypes;
import com.garneren.business.search.home.model.param.SearchParam;
import com.garneren.business.search.more.activity.MoreResultActivity;
import com.garneren.business.search.more.api.SearchRepository;
import com.garneren.business.search.more.api.SearchRepositoryV2;
import com.garneren.business.search.more.model.SearchResult;
import com.garneren.business.search.presenter.HistoryPresenter;
import com.garneren.business.search.presenter.SearchPresenter;
import com.garneren.business.search.theme.model.KeywordItem;
import com.garneren.business.search.theme.model.SearchThemeBean;
import com.garneren.business.search.theme.view.HistoryView;
import com.garneren.business.search.theme.view.SuggestView;
import com.garneren.lib.search.SearchItem;
import com.garneren.lib.search.SearchResultAdapter;
import com.garneren.lib.search.db.history.HistoryBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页：提示语、最近/热门关键字、本入口的搜索历史；输入时给出主题建议；搜索后显示综合结果。
 * 参数 entranceLocation、entranceId（入口，也是历史与提示所属的区域）。
 */
@Route(path = "/search/entrance/main")
public class SearchMainActivity extends AppCompatActivity implements SuggestView, HistoryView {

  String entranceLocation;
  /**
   * The entrance id, used as the region for history, hint, recent keywords and suggestions.
   */
  String region;

  EditText etSearch;
  LinearLayout llRecent;
  LinearLayout llHistory;
  LinearLayout llSuggest;
  TextView tvResultCount;
  TextView tvMore;
  TextView tvMoreUnion;
  TextView tvMoreZqh;
  final SearchResultAdapter adapter = new SearchResultAdapter();

  final SearchPresenter searchPresenter = new SearchPresenter();
  final HistoryPresenter historyPresenter = new HistoryPresenter();
  /**
   * The request for the main results; disposed before each new search and in onDestroy.
   */
  private Disposable searchDisposable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_main_activity);
    entranceLocation = getIntent().getStringExtra("entranceLocation");
    region = getIntent().getStringExtra("entranceId");

    etSearch = findViewById(R.id.et_search);
    llRecent = findViewById(R.id.ll_recent);
    llHistory = findViewById(R.id.ll_history);
    llSuggest = findViewById(R.id.ll_suggest);
    tvResultCount = findViewById(R.id.tv_result_count);
    tvMore = findViewById(R.id.tv_more);
    tvMoreUnion = findViewById(R.id.tv_more_union);
    tvMoreZqh = findViewById(R.id.tv_more_zqh);
    RecyclerView rvResult = findViewById(R.id.rv_result);
    rvResult.setLayoutManager(new LinearLayoutManager(this));
    rvResult.setAdapter(adapter);

    findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clears only this entrance's history.
        historyPresenter.clearHistory(region);
      }
    });
    // tvMore opens the service list; MoreResultActivity also treats any unknown kind as services.
    tvMore.setOnClickListener(moreOnClick(MoreResultActivity.TYPE_SERVICE));
    tvMoreUnion.setOnClickListener(moreOnClick(MoreResultActivity.TYPE_UNION));
    tvMoreZqh.setOnClickListener(moreOnClick(MoreResultActivity.TYPE_ZQH));
    etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // The trimmed text is searched as it is, even when empty.
          search(etSearch.getText().toString().trim());
          return true;
        }
        return false;
      }
    });
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        // Clearing the field empties the suggestion list locally instead of requesting themes for
        // "".
        if (TextUtils.isEmpty(keyword)) {
          showSuggestions(new ArrayList<SearchThemeBean>());
        } else {
          // Each non-empty change requests suggestions for this region.
          searchPresenter.loadSuggestions(keyword, region);
        }
      }
    });

    // Presenters are attached before the loads below, so their callbacks have a view.
    searchPresenter.attachView(this);
    historyPresenter.attachView(this);
    searchPresenter.loadHint(region);
    searchPresenter.loadRecentKeywords(region);
    historyPresenter.loadHistory(region);
  }

  /** Saves the keyword to this entrance's history and shows the first page of all result kinds. */
  void search(String keyword) {
    // History is saved before the request is made, so the keyword is recorded even if the search
    // fails.
    historyPresenter.saveHistory(keyword, region);
    SearchParam param = new SearchParam();
    param.keyword = keyword;
    param.entranceLocation = entranceLocation;
    param.entranceId = region;
    // Always page 1 of 20; later pages are fetched only on the more-results page.
    param.pageNo = 1;
    param.pageSize = 20;
    // Disposing the old request stops an older, slower response from overwriting these results.
    if (searchDisposable != null) {
      searchDisposable.dispose();
    }
    // The keyword is captured for highlighting, because the field may change before the result
    // arrives.
    final String k = keyword;
    searchDisposable = (SearchManager.getInstance().isAltHome() ? SearchRepositoryV2.search(param) : SearchRepository.search(param))
        .subscribe(new Consumer<SearchResult>() {
          @Override
          public void accept(SearchResult result) throws Exception {
            adapter.setData(result.items, k);
            tvResultCount.setText("共" + result.totalCount + "条");
            // tvMore depends on the total count across all kinds, while the union and zqh links
            // depend on whether this first page holds such a row. For example, 30 hits that are
            // all services show tvMore only.
            tvMore.setVisibility(result.totalCount > 0 ? View.VISIBLE : View.GONE);
            tvMoreUnion.setVisibility(shownIf(result.items, SearchTypes.ITEM_UNION));
            tvMoreZqh.setVisibility(shownIf(result.items, SearchTypes.ITEM_ZQH));
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // The error message takes the place of the count, and the previous list stays on
            // screen.
            tvResultCount.setText(throwable.getMessage());
          }
        });
  }

  private TextView addRow(LinearLayout parent, String text, View.OnClickListener listener) {
    TextView row = new TextView(this);
    row.setText(text);
    // setPadding takes pixels, not dp.
    row.setPadding(0, 12, 0, 12);
    row.setOnClickListener(listener);
    parent.addView(row);
    return row;
  }

  /** Opens the more-results page of type for the keyword in the field. */
  private View.OnClickListener moreOnClick(final String type) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the field at click time, which may differ from the last keyword searched; no theme
        // id is passed.
        MoreResultActivity.start(SearchMainActivity.this, type, etSearch.getText().toString().trim(), entranceLocation, null);
      }
    };
  }

  /** VISIBLE when the results hold a row of itemType, else GONE. */
  private static int shownIf(List<SearchItem> items, int itemType) {
    // Scans only the first page that search() received, and returns on the first match.
    for (SearchItem item : items) {
      if (item.getItemType() == itemType) {
        return View.VISIBLE;
      }
    }
    return View.GONE;
  }

  private View.OnClickListener searchOnClick(final String keyword) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Setting the text also fires the watcher, so suggestions are requested for the keyword as
        // well.
        etSearch.setText(keyword);
        search(keyword);
      }
    };
  }

  @Override
  public void showHint(String hint) {
    etSearch.setHint(hint);
  }

  @Override
  public void showRecentKeywords(List<KeywordItem> list) {
    // Rows are rebuilt from scratch on every update, so repeated loads do not pile up.
    llRecent.removeAllViews();
    for (KeywordItem item : list) {
      addRow(llRecent, item.keyword, searchOnClick(item.keyword));
    }
  }

  @Override
  public void showHistory(List<HistoryBean> list) {
    llHistory.removeAllViews();
    for (HistoryBean bean : list) {
      addRow(llHistory, bean.keyword, searchOnClick(bean.keyword));
    }
  }

  @Override
  public void showSuggestions(List<SearchThemeBean> list) {
    llSuggest.removeAllViews();
    for (final SearchThemeBean bean : list) {
      addRow(llSuggest, bean.keyword(), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Opens theme results, passing the theme's id as themeConfigId.
          MoreResultActivity.start(SearchMainActivity.this, MoreResultActivity.TYPE_THEME,
              etSearch.getText().toString().trim(), entranceLocation, bean.id);
        }
      });
    }
  }

  @Override
  protected void onDestroy() {
    // The request is disposed before the presenters detach, so a late result does not update a
    // finished screen.
    if (searchDisposable != null) {
      searchDisposable.dispose();
    }
    searchPresenter.detachView(false);
    historyPresenter.detachView(false);
    super.onDestroy();
  }
}
