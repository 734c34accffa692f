/*
 * Runs three independent lookups for a search view (hot words, suggestions and results) and sends
 * each outcome back to that view. Every lookup picks its repository from the SearchManager
 * isAltHome flag at call time. Each kind of lookup keeps its own Disposable, so a new call cancels
 * only the earlier request of the same kind. A success passes its list to the matching view
 * callback, and an error reaches onLoadError with a code of 1, 2 or 3 naming the list. Detaching
 * the view disposes all three requests before the base class runs.
 */
package com.garneren.business.search.more.presenter;

import com.garneren.business.search.SearchManager;
import com.garneren.business.search.more.api.SearchRepository;
import com.garneren.business.search.more.api.SearchRepositoryV2;
import com.garneren.business.search.more.model.request.param.AreaCodeParam;
import com.garneren.business.search.more.model.request.param.StreetCodeParam;
import com.garneren.business.search.more.model.result.AreaItem;
import com.garneren.business.search.more.model.result.DeptItem;
import com.garneren.business.search.more.view.MoreSearchView;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.search.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MoreSearchPresenter extends BasePresenter<MoreSearchView> {

    /**
     * One subscription per lookup kind; each stays null until that lookup first runs.
     */
    Disposable hotWordsDisposable;
    Disposable suggestionsDisposable;
    Disposable resultsDisposable;

    /**
     * The null and isDisposed checks let this run before any request was made or after a stream
     * already ended.
     */
    private void disposeIfActive(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void loadHotWords() {
        // Disposing first stops an older response from reaching the view after a newer request and
        // overwriting its list.
        disposeIfActive(hotWordsDisposable);
        // The flag is read on every call, so a change takes effect from the next load onward.
        hotWordsDisposable = (SearchManager.getInstance().isAltHome() ? SearchRepositoryV2.getAreaList() : SearchRepository.getAreaList())
                .subscribe(new Consumer<List<AreaItem>>() {
                    @Override
                    public void accept(List<AreaItem> areaItems) throws Exception {
                        getView().onHotWordsLoaded(areaItems);
                    }
                }, new BaseRespThrowableObserver() {
                    @Override
                    public void onV2Error(String code, String msg) {
                        // 1: hot words list
                        getView().onLoadError(code, msg, 1);
                    }
                });
    }

    public void searchSuggestions(String keywords) {
        disposeIfActive(suggestionsDisposable);
        // The keywords are wrapped as an AreaCodeParam, and the department items returned for that
        // area become the suggestions.
        suggestionsDisposable = (SearchManager.getInstance().isAltHome() ? SearchRepositoryV2.getDeptByArea(new AreaCodeParam(keywords))
                : SearchRepository.getDeptByArea(new AreaCodeParam(keywords)))
                .subscribe(new Consumer<List<DeptItem>>() {
                    @Override
                    public void accept(List<DeptItem> routerItems) throws Exception {
                        getView().onSuggestionsLoaded(routerItems);
                    }
                }, new BaseRespThrowableObserver() {
                    @Override
                    public void onV2Error(String code, String msg) {
                        // 2: suggestions list
                        getView().onLoadError(code, msg, 2);
                    }
                });
    }

    public void searchResults(String keywords) {
        disposeIfActive(resultsDisposable);
        // Results use a StreetCodeParam but come back as the same DeptItem type as the
        // suggestions.
        resultsDisposable = (SearchManager.getInstance().isAltHome() ? SearchRepositoryV2.getStreetByArea(new StreetCodeParam(keywords))
                : SearchRepository.getStreetByArea(new StreetCodeParam(keywords)))
                .subscribe(new Consumer<List<DeptItem>>() {
                    @Override
                    public void accept(List<DeptItem> deptItems) throws Exception {
                        getView().onResultsLoaded(deptItems);
                    }
                }, new BaseRespThrowableObserver() {
                    @Override
                    public void onV2Error(String code, String msg) {
                        // 3: results list
                        getView().onLoadError(code, msg, 3);
                    }
                });
    }

    @Override
    public void detachView(boolean removeActivityReferenceImediately) {
        // Disposing before super.detachView stops pending requests from calling getView() once the
        // base class has begun detaching.
        disposeIfActive(hotWordsDisposable);
        disposeIfActive(suggestionsDisposable);
        disposeIfActive(resultsDisposable);
        super.detachView(removeActivityReferenceImediately);
    }
}
