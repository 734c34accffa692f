/*
 * Binds a row for SearchSourceItem entries from pasc_search_zqh_item. It chooses between a stored
 * match range and keyword highlighting for the name, and loads an icon. Any other SearchItem only
 * gets the click listener on ll_search_item.
 */
package com.garneren.business.search.more.item;

import android.content.Context;
import android.text.SpannableString;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.business.search.R;
import com.garneren.lib.imageloader.ImageLoader;
import com.garneren.lib.search.SearchItem;
import com.garneren.lib.search.db.SearchSourceItem;
import com.garneren.lib.search.utils.StringUtils;

public class ZqhItem extends BaseItem {
    @Override
    public int getLayoutId() {
        return R.layout.pasc_search_zqh_item;
    }

    @Override
    public void bindItem(Context context, BaseViewHolder helper, String[] keywords, SearchItem item) {
        if (item instanceof SearchSourceItem) {
            SearchSourceItem searchSourceItem = (SearchSourceItem)item;
            SpannableString titleBuilder;
            // A positive end means the item carries its own match span, so highlightRange marks
            // the name from start to end; an end of zero or less falls back to highlighting the
            // keywords.
            if (searchSourceItem.end > 0) {
                titleBuilder = highlightRange(context, searchSourceItem.name, searchSourceItem.start, searchSourceItem.end);
            }else{
                titleBuilder = highlight(context, searchSourceItem.name, keywords);
            }
             helper.setText(R.id.tv_title, titleBuilder);

            ImageView iv_icon = helper.getView(R.id.iv_icon);

            if (StringUtils.isEmpty(item.icon())) {
                iv_icon.setImageResource(R.drawable.search_icon_default);
            }else{
                ImageLoader.getInstance().loadImage(searchSourceItem.icon(),iv_icon,R.drawable.search_icon_default,-1);
            }
        }

        helper.addOnClickListener(R.id.ll_search_item);
    }
}
