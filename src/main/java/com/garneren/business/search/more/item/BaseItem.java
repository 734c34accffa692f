/*
 * Common base for the search row providers: convert, inherited from SearchItemProvider, filters
 * the incoming entity and forwards it to the bindItem that each subclass implements.
 */
package com.garneren.business.search.more.item;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.lib.search.SearchItem;
import com.garneren.lib.search.SearchItemProvider;

public abstract class BaseItem extends SearchItemProvider {
    private BaseViewHolder adapter;
    @Override
    public void convert(BaseViewHolder adapter, MultiItemEntity item, String[] keywords, Context context) {
        this.adapter = adapter;
        // Entities that are not a SearchItem, null included, are skipped without binding.
        if (!(item instanceof SearchItem) || item == null){
            return;
        }
        bindItem(context, adapter,keywords, (SearchItem) item);
    }

    public abstract void bindItem(Context context, BaseViewHolder helper, String[] keywords, SearchItem item);
}
