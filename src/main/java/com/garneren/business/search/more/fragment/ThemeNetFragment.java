/*
 * Runs theme search over the network for one theme entrance, whose id comes from the bundle. It
 * sets a keyword-based title as the hint, and search() pages 20 results per request.
 */
package com.garneren.business.search.more.fragment;

import android.os.Bundle;
import android.text.TextUtils;

public class ThemeNetFragment extends CommonNetFragment {

    String entranceId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read before super.initData, so the id is already set during the base setup. A missing
        // key yields an empty string, and a null bundle would throw here.
        entranceId = savedInstanceState.getString("themeConfigId", "");
        super.initData(savedInstanceState);
        if (TextUtils.isEmpty(keyword)) {
            // searchTitle is kept in the field as well as shown as the hint.
            searchTitle = "输入关键字搜索";
        } else {
            searchTitle = "搜索“" + keyword + "”";
        }
        searchBar.setHint(searchTitle);
    }

    @Override
    void search() {
        presenter.searchTheme(searchBar.getKeyword(), entranceLocation, entranceId, pageNo, 20);
    }

    @Override
    String getUnit() {
        return "个";
    }
}
