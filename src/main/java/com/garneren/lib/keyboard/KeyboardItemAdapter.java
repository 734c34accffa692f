/*
 * Adapts a list of key labels into cells for a keyboard grid, styling each cell by its position.
 * Position 9 shows its label at the special text size, with a background only while upper case is
 * on. Position 11 hides the text and shows a delete icon. Every other position shows its label at
 * the normal size on a key background. Any KeyStyle field left null falls back to a library
 * resource. Cells are recycled through a ViewHolder, so every branch resets what another branch
 * may have changed.
 */
package com.garneren.lib.keyboard;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class KeyboardItemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Keeps the caller's list itself, so changes to that list show up on the next refresh.
     */
    private ArrayList<String> items;
    /**
     * Only changes the background of the cell at position 9.
     */
    private boolean upperCase = false;

    private KeyboardBaseView.KeyStyle style;

    public KeyboardItemAdapter(Context ctx, ArrayList<String> items, KeyboardBaseView.KeyStyle style) {
        this.mContext = ctx;
        this.items = items;
        this.style = style;
    }

    /**
     * Nothing is redrawn here; the new value is used the next time getView runs, for example after
     * notifyDataSetChanged.
     */
    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return i;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(mContext, R.layout.pasc_keyboard_item, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.pasc_keyboard_item_rl);
            holder.textView = (TextView) view.findViewById(R.id.pasc_keyboard_item_tv);
            holder.imageView = (ImageView) view.findViewById(R.id.pasc_keyboard_item_iv);
            view.setTag(holder);

            // The text color is applied once, when the cell is inflated; recycled cells keep the
            // color they already have.
            if (style.textColor != null) {
                holder.textView.setTextColor(style.textColor);
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Clears any delete icon and restores the text that position 11 may have hidden on this
        // recycled view.
        if (position == 9) {
            holder.textView.setVisibility(View.VISIBLE);
            holder.imageView.setImageDrawable(null);
            holder.textView.setText(items.get(position));
            if (!upperCase) {
                holder.textView.setBackgroundColor(view.getResources().getColor(android.R.color.transparent));
            } else {
                if (style.background != null) {
                    // newDrawable gives each cell its own drawable, so pressed or other state on
                    // one key doesn't show on the others.
                    holder.textView.setBackground(style.background.getConstantState().newDrawable());
                } else {
                    holder.textView.setBackground(view.getResources().getDrawable(R.drawable.pasc_keyboard_bg_item_keyboard));
                }
            }
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.pasc_keyboard_key_special_size));
        } else if (position == 11) {
            if (style.deleteIcon != null) {
                holder.imageView.setImageDrawable(style.deleteIcon);
            } else {
                holder.imageView.setImageResource(R.drawable.pasc_selector_key_del);
            }

            holder.textView.setVisibility(View.GONE);
            holder.textView.setBackgroundColor(view.getResources().getColor(android.R.color.transparent));
        } else {
            // A recycled cell may come from position 11, so the icon is cleared and the text is
            // made visible again.
            holder.imageView.setImageDrawable(null);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(items.get(position));
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.pasc_keyboard_key_normal_size));
            if (style.background != null) {
                holder.textView.setBackground(style.background.getConstantState().newDrawable());
            } else {
                holder.textView.setBackground(view.getResources().getDrawable(R.drawable.pasc_selector_keyboard_btn_num));
            }
        }
        return view;
    }

    public final class ViewHolder {
        public RelativeLayout itemLayout;
        public TextView textView;
        public ImageView imageView;
    }
}
