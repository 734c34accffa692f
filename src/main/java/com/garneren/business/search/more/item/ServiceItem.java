/*
 * Binds a service search row from pasc_search_service_item with a keyword-highlighted title and an
 * icon, and makes ll_search_item clickable.
 */
package com.garneren.business.search.more.item;

import android.content.Context;
import android.text.SpannableString;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.business.search.R;
import com.garneren.lib.imageloader.ImageLoader;
import com.garneren.lib.search.SearchItem;
import com.garneren.lib.search.utils.StringUtils;

/**
 * @Description: 服务
 */
public class ServiceItem extends BaseItem {
    @Override
    public int getLayoutId() {
        return R.layout.pasc_search_service_item;
    }

    @Override
    public void bindItem(Context context, BaseViewHolder helper, String[] keywords, SearchItem item) {
        SpannableString titleBuilder = highlight(context, item.title(), keywords);
        helper.setText(R.id.tv_title, titleBuilder);

        ImageView iv_icon = helper.getView(R.id.iv_icon);

        // With no icon URL, the default drawable is set directly. Otherwise ImageLoader loads
        // item.icon(), and the same default drawable is passed along with the image view.
        if (StringUtils.isEmpty(item.icon())) {
            iv_icon.setImageResource(R.drawable.search_icon_default);
        }else{
            ImageLoader.getInstance().loadImage(item.icon(),iv_icon,R.drawable.search_icon_default,-1);
        }
        helper.addOnClickListener(R.id.ll_search_item);
    }
}
