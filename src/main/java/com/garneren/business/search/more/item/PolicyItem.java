package com.garneren.business.search.more.item;

import android.content.Context;
import android.text.SpannableString;

import com.chad.library.a.a.c_2;
import com.garneren.business.search.R;
import com.garneren.lib.search.SearchItem;

public class PolicyItem extends BaseItem {
    @Override
    public int getLayoutId() {
        return R.layout.pasc_search_policy_item;
    }

    @Override
    public void bindItem(Context context, c_2 helper, String[] keywords, SearchItem item) {
        SpannableString sp = highlight(context, item.title(), keywords);
        helper.a(R.id.tv_title, sp);
        helper.de(R.id.ll_search_item);
        SpannableString spContent = highlight(context, item.content(), keywords);
        helper.a(R.id.tv_department_name, spContent);
        helper.a(R.id.tv_date, item.date());
    }
}
