/*
 * Base adapter that binds each row through the subclass's bindItem and then makes the whole row
 * report taps to one optional listener. The listener gets the adapter, the tapped view and the
 * row's adapter position. That position is read when the tap happens, not when the row was bound.
 */
package com.garneren.lib.recycler.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView adapter whose rows report taps to an OnItemClickListener.
 */
public abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerAdapter adapter, View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        bindItem(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the row is being removed or the
                // data is changing, and such taps are dropped.
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(RecyclerAdapter.this, v, adapterPosition);
                }
            }
        });
    }

    protected abstract void bindItem(VH holder, int position);
}
