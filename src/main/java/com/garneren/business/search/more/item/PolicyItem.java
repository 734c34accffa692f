/*
 * Binds a policy search row from pasc_search_policy_item. The title and content get keyword
 * highlighting, the date is shown as item.date() returns it, and ll_search_item is registered for
 * click callbacks.
 */
package com.garneren.business.search.more.item;

import android.content.Context;
import android.text.SpannableString;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.business.search.R;
import com.garneren.lib.search.SearchItem;

public class PolicyItem extends BaseItem {
    @Override
    public int getLayoutId() {
        return R.layout.pasc_search_policy_item;
    }

    @Override
    public void bindItem(Context context, BaseViewHolder helper, String[] keywords, SearchItem item) {
        SpannableString sp = highlight(context, item.title(), keywords);
        helper.setText(R.id.tv_title, sp);
        helper.addOnClickListener(R.id.ll_search_item);
        // The content string is placed in the tv_department_name view.
        SpannableString spContent = highlight(context, item.content(), keywords);
        helper.setText(R.id.tv_department_name, spContent);
        helper.setText(R.id.tv_date, item.date());
    }
}
