/*
 * Supplies a SuggestView with recent keywords, a search hint and keyword suggestions. Recent
 * keywords always come from the remote repository. Hint and suggestions choose remote or local per
 * call from SearchManager's isAltHome flag. Each subscription is kept in one CompositeDisposable
 * that is cleared on detach, and failures leave the view unchanged.
 */
package com.garneren.business.search.presenter;

import android.text.TextUtils;

import com.garneren.business.search.SearchManager;
import com.garneren.business.search.theme.view.SuggestView;
import com.garneren.business.search.remote.LocalSearchRepo;
import com.garneren.business.search.remote.RemoteSearchRepo;
import com.garneren.business.search.theme.model.KeywordItem;
import com.garneren.business.search.theme.model.SearchThemeBean;
import com.garneren.lib.search.base.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SuggestView> {
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * The remote source returns one semicolon-separated string, which is turned into at most six
     * KeywordItems with an empty second field.
     */
    public void loadRecentKeywords(String region) {
        io.reactivex.disposables.Disposable disposable = RemoteSearchRepo
                .fetchRecentKeywords(region).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                List<KeywordItem> keywordItems = new ArrayList<>();
                // TextUtils.isEmpty also covers null, so an empty or null response still sends an
                // empty list and clears the view's keywords.
                if (!TextUtils.isEmpty(s)) {
                    // String.split keeps inner empty pieces but drops trailing ones: "a;;b;" gives
                    // three items, the middle one empty.
                    String[] split = s.split(";");
                    for (String k : split) {
                        keywordItems.add(new KeywordItem(k, ""));
                    }
                }
                // at most six keywords are shown
                List<KeywordItem> tempKeywordItems;
                // With eight keywords only the first six are shown; subList is a view backed by
                // keywordItems rather than a copy.
                if (keywordItems.size() >= 6) {
                    tempKeywordItems = keywordItems.subList(0, 6);
                } else {
                    tempKeywordItems = keywordItems;
                }
                getView().showRecentKeywords(tempKeywordItems);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        compositeDisposable.add(disposable);
    }

    public void loadHint(String region) {
        io.reactivex.disposables.Disposable disposable = (SearchManager.getInstance().isAltHome() ? RemoteSearchRepo.fetchHint(region)
                : LocalSearchRepo.fetchHint(region))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getView().showHint(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        compositeDisposable.add(disposable);
    }

    public void loadSuggestions(String keyword, String region) {
        // The local lookup gets only the keyword, so the region affects suggestions only on the
        // remote path.
        io.reactivex.disposables.Disposable disposable = (SearchManager.getInstance().isAltHome() ? RemoteSearchRepo.loadSuggestions(keyword, region)
                : LocalSearchRepo.loadSuggestions(keyword))
                .subscribe(new Consumer<List<SearchThemeBean>>() {
                    @Override
                    public void accept(List<SearchThemeBean> list) throws Exception {
                        getView().showSuggestions(list);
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
        compositeDisposable.clear();
        super.detachView(retainInstance);
    }
}
