/*
 * Adapts a plain list to a ListView. Each row is inflated once from getItemLayoutId(), wrapped by
 * createViewHolder() and kept as the row's tag; the row is then filled by bindView() every time it
 * is shown. Subclasses supply only these three methods.
 */
package com.garneren.lib.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter: each row is getItemLayoutId(), held by createViewHolder() and filled by
 * bindView().
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context context;
    protected List items;

    public BaseListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public abstract int getItemLayoutId();

    public abstract BaseViewHolder createViewHolder(View root);

    public abstract void bindView(BaseViewHolder holder, Object item, int position);

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable once items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        // A fresh row is inflated against the parent without being attached to it, and its holder
        // is saved as the tag. A recycled row reuses that tag and skips inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        // bindView runs for recycled rows too, so it must set every field of the row and leave
        // nothing behind from the row's previous item.
        bindView(holder, getItem(position), position);
        return convertView;
    }
}
