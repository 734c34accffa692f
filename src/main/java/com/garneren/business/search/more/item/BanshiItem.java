/*
 * Binds a search result row from pasc_search_banshi_item, highlighting the keywords in the title
 * and registering ll_search_item for click callbacks.
 */
package com.garneren.business.search.more.item;

import android.content.Context;
import android.text.SpannableString;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.business.search.R;
import com.garneren.business.search.more.model.result.WorkGuideItem;
import com.garneren.lib.search.SearchItem;
import com.garneren.lib.search.utils.StringUtils;

public class BanshiItem extends BaseItem {
    @Override
    public int getLayoutId() {
        return R.layout.pasc_search_banshi_item;
    }

    @Override
    public void bindItem(Context context, BaseViewHolder helper, String[] keywords, SearchItem item) {
        // For a WorkGuideItem the area text is put in front of the task name before highlighting,
        // so areaCodeText "A" and title "B" show as "AB"; an empty area text leaves the title
        // unchanged.
        if (item instanceof WorkGuideItem) {
            WorkGuideItem workGuideItem = (WorkGuideItem) item;
            String title = "";
            if (!StringUtils.isEmpty(workGuideItem.areaCodeText)){
                title+=workGuideItem.areaCodeText+"";
            }
            title += item.title();
            SpannableString titleBuilder = highlight(context, title, keywords);
            helper.setText(R.id.tv_title, titleBuilder);
        }
        else {
            // Any other SearchItem shows only its own highlighted title.
            SpannableString titleBuilder = highlight(context, item.title(), keywords);
            helper.setText(R.id.tv_title, titleBuilder);
        }
        helper.addOnClickListener(R.id.ll_search_item);
    }
}
