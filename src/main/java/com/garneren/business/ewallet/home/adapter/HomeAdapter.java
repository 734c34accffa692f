/*
 * Binds the home menu rows. BaseListAdapter gets its holders from createViewHolder, and bindView
 * casts each item and passes it to bindItem. Every row gets an icon, an icon background and a
 * label. Items with a positive card background id are drawn as a card with extra top padding, and
 * all other items get no padding and a white background.
 */
package com.garneren.business.ewallet.home.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.home.model.HomeItem;
import com.garneren.lib.adapter.list.BaseListAdapter;
import com.garneren.lib.adapter.list.BaseViewHolder;

import java.util.List;

public class HomeAdapter extends BaseListAdapter {

    @Override
    public void bindView(BaseViewHolder holder, Object item, int position) {
        // Both casts assume that every list element is a HomeItem and that every holder came from
        // newViewHolder.
        bindItem((ViewHolder) holder, (HomeItem) item, position);
    }

    @Override
    public BaseViewHolder createViewHolder(View root) {
        return newViewHolder(root);
    }

    public void bindItem(ViewHolder holder, HomeItem item, int position) {
        holder.iconView.setImageResource(item.getIcon());
        holder.textView.setText(item.getText());
        holder.iconBgView.setImageResource(item.getIconBgRes());
        // HomeItem defaults cardBgRes to -1, so only items that were given a card drawable take
        // this branch.
        if (item.getCardBgRes() > 0) {
            int verticalPadding = dpToPx(20);
            holder.itemLayout.setPadding(0, verticalPadding, 0, 0);
            holder.bgLayout.setBackgroundResource(item.getCardBgRes());
        } else {
            // Padding and background are both reset here, because a holder last bound to a card
            // item would otherwise keep its 20dp top padding and its card drawable.
            holder.itemLayout.setPadding(0, 0, 0, 0);
            // setBackground exists only from API 16, so older versions use the deprecated
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.bgLayout.setBackground(null);
            } else {
                holder.bgLayout.setBackgroundDrawable(null);
            }
            // The card drawable is cleared first, so the plain row keeps its white background.
            holder.bgLayout.setBackgroundColor(context.getResources().getColor(R.color.ewallet_white));
        }
    }

    public HomeAdapter(Context context, List<HomeItem> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.ewallet_home_adapter_item;
    }

    public ViewHolder newViewHolder(View root) {
        return new ViewHolder(root);
    }

    public static class ViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public TextView textView;
        public View itemLayout;
        public ImageView iconBgView;
        public View bgLayout;

        public ViewHolder(View root) {
            super(root);
            initView();
        }

        private void initView() {
            iconView = (ImageView) findViewById(R.id.ewallet_home_icon_iv);
            textView = (TextView) findViewById(R.id.ewallet_home_text_tv);
            iconBgView = (ImageView) findViewById(R.id.ewallet_home_iconBg_iv);
            itemLayout = findViewById(R.id.ewallet_home_item_ll);
            bgLayout = findViewById(R.id.ewallet_home_bg_ll);
        }
    }

    /**
     * Converts through DensityUtils with the adapter's context, so the card padding scales with
     * screen density.
     */
    int dpToPx(int dp) {
        return com.garneren.business.ewallet.util.DensityUtils.dip2px(context, dp);
    }
}
