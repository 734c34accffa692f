/*
 * Network search screen that queries searchZqhService and tracks one analytics page. Results come
 * in pages of 20.
 */
package com.garneren.business.search.more.fragment;

import android.os.Bundle;

public class ZQHServiceFragment extends CommonNetFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only trackPage is called here, with no setPage call.
        analytics.trackPage("personal_zhengqi_server");
    }

    @Override
    void search() {
        // Passes null in the argument between entranceLocation and the paging values.
        presenter.searchZqhService(source, searchBar.getKeyword(), entranceLocation, null, pageNo, 20);
    }

    @Override
    String getUnit() {
        return "条";
    }
}
