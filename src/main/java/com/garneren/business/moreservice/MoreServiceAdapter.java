/*
 * A RecyclerView adapter for a list of MoreServiceItem rows. Each row shows an icon, taken from a
 * local drawable when IconUtils maps the icon string to one and otherwise loaded by the image
 * loader from that string. A tap goes to the click listener held by the ServiceManager singleton,
 * except for an item whose identifier equals the configured user id. setItems replaces the
 * contents and refreshes every row.
 */
package com.garneren.business.moreservice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.util.IconUtils;
import com.garneren.business.service.R;
import com.garneren.lib.imageloader.PascImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceAdapter extends RecyclerView.Adapter {

    private List<MoreServiceItem> items;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        bindItemView((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemView(parent, viewType);
    }

    public MoreServiceAdapter(Context mcontext) {
        items = new ArrayList<>();
        context = mcontext;
    }

    public ItemViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        // inflate custom layout
        View rv = View.inflate(parent.getContext(), R.layout.more_service_custome_sevice_list_item, null);
        return new ItemViewHolder(rv);
    }

    public void bindItemView(ItemViewHolder holder, int position) {
        final MoreServiceItem item = items.get(position);
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData
        if (item.icon != null) {
            String icon = item.icon;
            Integer resId = IconUtils.getIconResId(holder.itemView.getContext(), item.icon);
            // A non-null id means the icon string names a bundled drawable. Otherwise the same
            // string goes to the image loader.
            if (resId != null) {
                holder.logoView.setImageResource(resId);
            } else {
                PascImageLoader.getInstance().loadImage(icon, holder.logoView);
            }
        } else {
            // A reused row shows no earlier item's icon.
            holder.logoView.setImageDrawable(null);
        }

        // Each bind replaces the row's click listener, so a recycled view always acts on the item
        // bound last.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = item.identifier;
                // Tapping an item whose identifier equals ServiceManager's user id does nothing.
                // With no listener registered, every tap also does nothing.
                if (userId != null && userId.equals(ServiceManager.getInstance().getUserId())) {
                    return;
                }
                if (ServiceManager.getInstance().getListener() != null) {
                    ServiceManager.getInstance().getListener().onItemClick(holder.itemView.getContext(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    public void setItems(List<MoreServiceItem> newItems) {
        // Copies into the adapter's own list, so later changes to newItems are not seen; a null
        // newItems throws.
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list, so changes made through it show on screen only after a
     * notify call.
     */
    public List<MoreServiceItem> getItems() {
        return items;
    }

    // inner class to hold a reference to each item of RecyclerView
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private LinearLayout rootView;

        public ItemViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            logoView = itemLayoutView.findViewById(R.id.iv_logo);
            rootView = itemLayoutView.findViewById(R.id.normal_item_rootview);
        }
    }
}
