/*
 * Local union search screen: it reuses CommonLocalFragment's setup, then names and tracks its
 * analytics page and supplies its unit word.
 */
package com.garneren.business.search.more.fragment;

import android.os.Bundle;

public class UnionLocalFragment extends CommonLocalFragment {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        analytics.setPage("personal_union_page");
        analytics.trackPage("personal_union_page");
    }

    @Override
    String getUnit() {
        return "个";
    }
}
