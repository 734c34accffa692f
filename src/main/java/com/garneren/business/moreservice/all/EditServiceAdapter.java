/*
 * Holds the user's own service list while editing and renders it as a grid. Three paths change the
 * list: a tap on a row removes it and reports the old index to the listener, onItemClick toggles a
 * service from the section list, and DragCallback drives onItemMove. getDataList hands out the
 * live list, so a caller reads the edited order directly.
 */
package com.garneren.business.moreservice.all;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.util.IconUtils;
import com.garneren.business.service.R;
import com.garneren.lib.imageloader.PascImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's own services while editing: a tap takes a service off and tells the page, a service
 * tapped in the section list is added (or taken off again), and drag reorders.
 */
public class EditServiceAdapter extends RecyclerView.Adapter<EditServiceAdapter.EditHolder> {

    public interface OnEditItemClickListener {
        void onEditItemClick(int position, MoreServiceItem item);
    }

    /**
     * contains and remove find matches through MoreServiceItem's equals.
     */
    private final ArrayList<MoreServiceItem> dataList = new ArrayList<>();
    private OnEditItemClickListener onEditItemClickListener;

    public EditServiceAdapter() {
    }

    public void setOnEditItemClickListener(OnEditItemClickListener listener) {
        this.onEditItemClickListener = listener;
    }

    /**
     * Returns the live list, not a copy, and changes made through it are not announced to the
     * adapter.
     */
    public ArrayList<MoreServiceItem> getDataList() {
        return dataList;
    }

    /**
     * Copies items, so the list edited here is not the one given.
     */
    public void setDataList(List<MoreServiceItem> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * A service tapped in the section list: added at the end, or taken off if already here.
     */
    public void onItemClick(int group, int position, MoreServiceItem item) {
        // group and position are unused here; only the item decides the outcome.
        if (dataList.contains(item)) {
            dataList.remove(item);
        } else {
            dataList.add(item);
        }
        notifyDataSetChanged();
    }

    void onItemMove(int from, int to) {
        // Adjacent swaps move one item step by step. Moving from 1 to 3 on [A,B,C,D] gives
        // [A,C,B,D] and then [A,C,D,B], so each item in between shifts by one.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        // Announces a single move instead of a full rebind, matching the one drag step.
        notifyItemMoved(from, to);
    }

    @Override
    public EditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_service_edit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final EditHolder holder, int position) {
        MoreServiceItem item = dataList.get(position);
        holder.titleView.setText(item.title);
        Integer resId = IconUtils.getIconResId(holder.itemView.getContext(), item.icon);
        if (resId != null) {
            holder.iconView.setImageResource(resId);
        } else {
            // Clearing first keeps a recycled row from showing the previous service's icon while
            // the URL loads, or when there is no icon.
            holder.iconView.setImageDrawable(null);
            if (item.icon != null) {
                PascImageLoader.getInstance().loadImage(item.icon, holder.iconView);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because earlier removals shift rows without rebinding them,
                // so the bound position could be stale.
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removed before the listener runs, so the listener sees the list without the
                // item.
                MoreServiceItem removed = dataList.remove(at);
                notifyItemRemoved(at);
                if (onEditItemClickListener != null) {
                    onEditItemClickListener.onEditItemClick(at, removed);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class EditHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;

        EditHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_edit_icon);
            titleView = itemView.findViewById(R.id.tv_edit_title);
        }
    }
}
