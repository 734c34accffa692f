/*
 * Renders nested lists. The outer adapter makes one row per key of typeMap, and each row's holder
 * owns an ItemAdapter that shows that section's services in a grid. customItems mirrors the user's
 * own list so added marks can be drawn. onServiceClick toggles it in edit mode and tells the page,
 * while onEditItemClick applies removals coming back from the edit grid. Both refresh with
 * notifyDataSetChanged, which rebinds every section and its grid.
 */
package com.garneren.business.moreservice.all;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.moreservice.ServiceManager;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.util.IconUtils;
import com.garneren.business.service.R;
import com.garneren.lib.imageloader.PascImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One row per section (title and a 4-column grid of its services), in the order of the maps the
 * page fills. Browsing, a tap opens the service through ServiceManager's listener; in edit mode a
 * tap adds the service to the user's own list, or takes it off, and tells the page.
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.SectionHolder> {

    public interface OnItemClickListener {
        void onItemClick(int group, int position, MoreServiceItem item);
    }

    private final Context context;
    /**
     * Kept only to read its height for the last section's minimum height.
     */
    private final RecyclerView recyclerView;
    private final Map<String, String> typeTitleMap;
    /**
     * Row order is this map's key iteration order, and the same maps are read at each bind rather
     * than copied.
     */
    private final Map<String, List<MoreServiceItem>> typeMap;
    /**
     * A copy of the given list, matched through MoreServiceItem's equals when marking and
     * toggling.
     */
    private final List<MoreServiceItem> customItems = new ArrayList<>();
    private boolean editMode;
    private OnItemClickListener onItemClickListener;

    public ServiceListAdapter(Context context, RecyclerView recyclerView, Map<String, String> typeTitleMap,
                              Map<String, List<MoreServiceItem>> typeMap) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.typeTitleMap = typeTitleMap;
        this.typeMap = typeMap;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Does not refresh the rows, so marks appear or vanish only after the caller notifies the
     * adapter.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setCustomItems(List<MoreServiceItem> items) {
        customItems.clear();
        if (items != null) {
            customItems.addAll(items);
        }
    }

    /**
     * A service was taken off in the edit grid: it is no longer marked as added here.
     */
    public void onEditItemClick(int position, MoreServiceItem item) {
        customItems.remove(item);
        // Rebinds every section so the removed service loses its added mark.
        notifyDataSetChanged();
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_service_section_item, parent, false);
        return new SectionHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        // Rebuilds the key list on every bind and takes the key at this position; for example, row
        // 2 shows the third key's title and services.
        String type = new ArrayList<>(typeMap.keySet()).get(position);
        holder.titleView.setText(typeTitleMap.get(type));
        holder.adapter.bind(position, typeMap.get(type));
        // The last section is at least as tall as the list, so its tab can bring it to the top.
        holder.itemView.setMinimumHeight(position == getItemCount() - 1 ? recyclerView.getHeight() : 0);
    }

    @Override
    public int getItemCount() {
        return typeMap.size();
    }

    private void onServiceClick(int group, int position, MoreServiceItem item) {
        if (editMode) {
            // Toggled here before the listener runs, so the rows redraw with the new mark whatever
            // the listener does.
            if (customItems.contains(item)) {
                customItems.remove(item);
            } else {
                customItems.add(item);
            }
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(group, position, item);
            }
            return;
        }
        // Outside edit mode, tapping a service whose identifier equals ServiceManager's user id
        // does nothing.
        if (item.identifier != null && item.identifier.equals(ServiceManager.getInstance().getUserId())) {
            return;
        }
        // With no listener set on ServiceManager, browsing taps are ignored.
        if (ServiceManager.getInstance().getListener() != null) {
            ServiceManager.getInstance().getListener().onItemClick(context, item);
        }
    }

    class SectionHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        /**
         * One grid adapter per section holder, rebound to a new section whenever the holder is
         * reused.
         */
        final ItemAdapter adapter = new ItemAdapter();

        SectionHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_section_title);
            RecyclerView grid = itemView.findViewById(R.id.rv_section_items);
            grid.setLayoutManager(new GridLayoutManager(context, 4));
            // With nested scrolling off, scrolling goes to the outer list rather than the inner
            // grid.
            grid.setNestedScrollingEnabled(false);
            grid.setAdapter(adapter);
        }
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        private int group;
        private List<MoreServiceItem> items = new ArrayList<>();

        void bind(int group, List<MoreServiceItem> items) {
            this.group = group;
            // Keeps the given list itself, not a copy, and a null list shows an empty grid.
            this.items = items == null ? new ArrayList<MoreServiceItem>() : items;
            notifyDataSetChanged();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.more_service_section_service_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, final int position) {
            final MoreServiceItem item = items.get(position);
            // Captured now for the click listener, since group changes when the holder is bound to
            // another section.
            final int section = group;
            holder.titleView.setText(item.title);
            Integer resId = IconUtils.getIconResId(context, item.icon);
            if (resId != null) {
                holder.iconView.setImageResource(resId);
            } else {
                // Cleared first so a recycled cell does not keep another service's icon.
                holder.iconView.setImageDrawable(null);
                if (item.icon != null) {
                    PascImageLoader.getInstance().loadImage(item.icon, holder.iconView);
                }
            }
            if (editMode) {
                holder.markView.setVisibility(View.VISIBLE);
                // Only in edit mode, where the mark shows whether customItems holds the service.
                holder.markView.setImageResource(customItems.contains(item)
                        ? R.drawable.more_service_ic_added : R.drawable.more_service_ic_add);
            } else {
                holder.markView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onServiceClick(section, position, item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;
        final ImageView markView;

        ItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_service_icon);
            titleView = itemView.findViewById(R.id.tv_service_title);
            markView = itemView.findViewById(R.id.iv_service_mark);
        }
    }
}
