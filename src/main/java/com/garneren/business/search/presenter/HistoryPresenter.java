/*
 * Handles the search history shown by a HistoryView: saving a keyword, clearing the list and
 * loading it for a region. Each call picks the remote or the local repository by checking
 * SearchManager's isAltHome flag at that moment. A successful save or clear ends in loadHistory,
 * so the view is always refreshed from the repository after a change. Every subscription goes into
 * one CompositeDisposable, which is cleared on detach. A failed call does nothing, so the view
 * keeps whatever it showed before.
 */
package com.garneren.business.search.presenter;

import com.garneren.business.search.SearchManager;
import com.garneren.business.search.theme.view.HistoryView;
import com.garneren.business.search.remote.LocalSearchRepo;
import com.garneren.business.search.remote.RemoteSearchRepo;
import com.garneren.lib.search.utils.StringUtils;
import com.garneren.lib.search.base.BasePresenter;
import com.garneren.lib.search.db.history.HistoryBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter extends BasePresenter<HistoryView> {

    /**
     * Holds each subscription this presenter starts, so detachView can cancel any still pending in
     * one step.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    public void saveHistory(String keyword, String region) {
        // An empty keyword is neither saved nor followed by a reload, so the view is left
        // untouched.
        if (!StringUtils.isEmpty(keyword)) {
            io.reactivex.disposables.Disposable disposable = (SearchManager.getInstance().isAltHome() ? RemoteSearchRepo.saveHistory(keyword, region)
                    : LocalSearchRepo.saveHistory(keyword, region))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // Reloads with the same region after the save succeeds, so the new
                            // entry appears in the shown list.
                            loadHistory(region);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
            compositeDisposable.add(disposable);
        }

    }

    public void clearHistory(String region) {
        io.reactivex.disposables.Disposable disposable = (SearchManager.getInstance().isAltHome() ? RemoteSearchRepo.clearHistory(region)
                : LocalSearchRepo.clearHistory(region))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Empties the view at once instead of waiting for the reload, which then
                        // shows whatever the repository still holds for the region.
                        getView().showHistory(new ArrayList<HistoryBean>());
                        loadHistory(region);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        compositeDisposable.add(disposable);
    }

    public void loadHistory(String region) {
        io.reactivex.disposables.Disposable disposable = (SearchManager.getInstance().isAltHome() ? RemoteSearchRepo.loadHistory(region)
                : LocalSearchRepo.loadHistory(region))
                .subscribe(new Consumer<List<HistoryBean>>() {
                    @Override
                    public void accept(List<HistoryBean> list) throws Exception {
                        getView().showHistory(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Clearing before super.detachView stops pending callbacks from calling getView after the
        // view is gone; clear, unlike dispose, leaves the composite usable if the presenter is
        // attached again.
        compositeDisposable.clear();
        super.detachView(retainInstance);
    }
}
