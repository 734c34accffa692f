/*
 * Union search over the network: the base setup runs first, then the analytics page is named and
 * tracked.
 */
package com.garneren.business.search.more.fragment;

import android.os.Bundle;

public class UnionNetFragment extends CommonNetFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        analytics.setPage("personal_union_page");
        analytics.trackPage("personal_union_page");
    }

    @Override
    void search() {
        // Each call fetches page pageNo with 20 results, using the search bar's current text as
        // the query.
        presenter.searchUnion(source, searchBar.getKeyword(), entranceLocation, pageNo, 20);
    }

    @Override
    String getUnit() {
        return "个";
    }
}
