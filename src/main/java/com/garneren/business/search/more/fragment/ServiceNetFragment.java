/*
 * Runs service search over the network through CommonNetFragment. After the base setup it names
 * and tracks the analytics page, and each search() asks the presenter for page pageNo in pages of
 * 20.
 */
package com.garneren.business.search.more.fragment;

import android.os.Bundle;

public class ServiceNetFragment extends CommonNetFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        analytics.setPage("personal_more_service_page");
        analytics.trackPage("personal_more_service_page");
    }

    @Override
    void search() {
        // Sends the search bar's current text rather than the keyword the screen opened with.
        presenter.searchService(source, searchBar.getKeyword(), entranceLocation, pageNo, 20);
    }

    @Override
    String getUnit() {
        return "项";
    }

}
