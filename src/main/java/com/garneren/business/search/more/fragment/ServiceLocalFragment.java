/*
 * Builds the local service search screen on top of CommonLocalFragment. It supplies the unit word
 * and a search-bar hint that quotes the incoming keyword.
 */
package com.garneren.business.search.more.fragment;

import android.os.Bundle;
import android.text.TextUtils;

public class ServiceLocalFragment extends CommonLocalFragment {

    @Override
    String getUnit() {
        return "项";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // An empty or null keyword gets a generic prompt rather than empty quotes.
        if (TextUtils.isEmpty(keyword)) {
            searchBar.setHint("输入关键字搜索");
        } else {
            searchBar.setHint("搜索“" + keyword + "”");
        }
    }
}
