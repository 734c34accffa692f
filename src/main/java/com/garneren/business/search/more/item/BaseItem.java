package com.garneren.business.search.more.item;

import android.content.Context;

import com.chad.library.a.a.b.b;
import com.chad.library.a.a.c_2;
import com.garneren.lib.search.SearchItem;
import com.garneren.lib.search.SearchItemProvider;

public abstract class BaseItem extends SearchItemProvider {
    private c_2 adapter;
    @Override
    public void convert(c_2 adapter, b item, String[] keywords, Context context) {
        this.adapter = adapter;
        if (!(item instanceof SearchItem) || item == null){
            return;
        }
        bindItem(context, adapter,keywords, (SearchItem) item);
    }

    public abstract void bindItem(Context context, c_2 helper, String[] keywords, SearchItem item);
}
