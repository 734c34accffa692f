/*
 * Binds a list of pay types into rows and tracks one selected position. Every row is rebound
 * whenever the selection changes. Each row's look depends only on its PayType and on whether its
 * position is the selected one. SELECT_MORE gets special treatment only when showMore is on.
 */
package com.garneren.business.ewallet.pay.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.model.PayType;
import com.garneren.lib.recycler.base.RecyclerAdapter;

import java.util.List;

/**
 * Rows of pay types: icon, name, and a mark on the selected row. Disabled types are dimmed; with
 * showMore the SELECT_MORE row shows an arrow instead of a mark.
 */
public class PayTypeAdapter extends RecyclerAdapter<PayTypeAdapter.Holder> {

    /**
     * The list passed in is kept as is, and the item count follows its size.
     */
    private final List<PayType> payTypes;
    private final boolean showMore;
    /**
     * -1 means no row is marked until setSelection is called.
     */
    private int selection = -1;

    public PayTypeAdapter(List<PayType> payTypes, boolean showMore) {
        this.payTypes = payTypes;
        this.showMore = showMore;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        // Rebinding every row clears the mark from the previously selected row.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ewallet_pay_type_item, parent, false));
    }

    @Override
    protected void bindItem(Holder holder, int position) {
        PayType payType = payTypes.get(position);
        holder.icon.setImageResource(payType.getIconRes());
        holder.name.setText(payType.getDisplayName());
        holder.itemView.setEnabled(!payType.disable);
        // Disabled rows are drawn at 40% opacity and the row view is set disabled.
        holder.itemView.setAlpha(payType.disable ? 0.4f : 1f);
        // Without showMore, a SELECT_MORE row is bound like any other row.
        boolean more = showMore && "SELECT_MORE".equalsIgnoreCase(payType.payType);
        holder.check.setSelected(!more && position == selection);
        // For example, with showMore on and selection 2: a SELECT_MORE row at position 0 shows its
        // check view unselected, row 2 shows it selected, and the other rows hide it with
        // INVISIBLE, which keeps its space in the layout.
        holder.check.setVisibility(more || position == selection ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ewallet_pay_type_icon);
            name = itemView.findViewById(R.id.ewallet_pay_type_name);
            check = itemView.findViewById(R.id.ewallet_pay_type_check);
        }
    }
}
