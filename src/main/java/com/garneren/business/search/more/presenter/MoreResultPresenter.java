/*
 * Each public method fixes the search type and which entrance fields apply, then calls one private
 * search that builds a SearchParam and subscribes to the repository SearchManager selects. Only
 * one request is live at a time: a new search disposes the previous subscription, so a late
 * earlier page cannot overwrite a newer one. Results and errors go to the attached view, together
 * with the page number that was requested.
 */
package com.garneren.business.search.more.presenter;

import com.garneren.business.search.SearchManager;
import com.garneren.business.search.home.model.param.SearchParam;
import com.garneren.business.search.more.api.SearchRepository;
import com.garneren.business.search.more.api.SearchRepositoryV2;
import com.garneren.business.search.more.model.SearchResult;
import com.garneren.business.search.more.view.MoreResultView;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.search.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * "更多结果"页的分页搜索：每类结果（服务、部门、主题、政企服务）一页一页地查。
 */
public class MoreResultPresenter extends BasePresenter<MoreResultView> {

  /**
   * The current request; replaced on each search and disposed on detach.
   */
  private Disposable disposable;

  public void searchService(String source, String keyword, String entranceLocation, int pageNo, int pageSize) {
    search("service", source, keyword, entranceLocation, null, pageNo, pageSize);
  }

  public void searchUnion(String source, String keyword, String entranceLocation, int pageNo, int pageSize) {
    search("union", source, keyword, entranceLocation, null, pageNo, pageSize);
  }

  public void searchTheme(String keyword, String entranceLocation, String entranceId, int pageNo, int pageSize) {
    // Theme search sends no source, only the entrance id.
    search("theme", null, keyword, entranceLocation, entranceId, pageNo, pageSize);
  }

  public void searchZqhService(String source, String keyword, String entranceLocation, String entranceId,
                               int pageNo, int pageSize) {
    search("zqh", source, keyword, entranceLocation, entranceId, pageNo, pageSize);
  }

  private void search(String searchType, String source, String keyword, String entranceLocation,
                      String entranceId, final int pageNo, int pageSize) {
    // Cancelling first keeps callbacks in request order; otherwise a slow page 1 could arrive
    // after page 2 and reset the list.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    SearchParam param = new SearchParam();
    param.searchType = searchType;
    param.source = source;
    param.keyword = keyword;
    param.entranceLocation = entranceLocation;
    param.entranceId = entranceId;
    param.pageNo = pageNo;
    param.pageSize = pageSize;
    // The repository is chosen on each call, so a change of home mode applies from the next
    // search.
    disposable = (SearchManager.getInstance().isAltHome() ? SearchRepositoryV2.search(param) : SearchRepository.search(param))
        .subscribe(new Consumer<SearchResult>() {
          @Override
          public void accept(SearchResult result) throws Exception {
            // pageNo is the final parameter captured here, so the view learns which page this
            // result belongs to.
            getView().onSearchResult(result, pageNo);
          }
        }, new BaseRespThrowableObserver() {
          @Override
          public void onV2Error(String code, String msg) {
            // The view receives the code and message as onV2Error delivers them.
            getView().onSearchError(code, msg);
          }
        });
  }

  @Override
  public void detachView(boolean retainInstance) {
    // No isDisposed check is needed here, because disposing an already disposed RxJava Disposable
    // does nothing.
    if (disposable != null) {
      disposable.dispose();
    }
    super.detachView(retainInstance);
  }
}
