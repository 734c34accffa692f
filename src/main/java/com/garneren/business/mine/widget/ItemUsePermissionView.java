/*
 * A FrameLayout row that inflates a layout with title, subtitle and status TextViews and exposes
 * chainable setters for their text. The text comes from plain strings or from string resource ids.
 */
package com.garneren.business.mine.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garneren.business.mine.R;

public class ItemUsePermissionView extends FrameLayout {
    private TextView titleView;
    private TextView subtitleView;
    private TextView statusView;

    /**
     * This constructor neither inflates nor binds, so the fields stay null and every setter throws
     * NullPointerException on an instance built this way.
     */
    public ItemUsePermissionView(Context context) {
        super(context);
    }

    public ItemUsePermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout into this view and returns this, so the
        // lookups search the row's own children.
        View rootView = inflater.inflate(R.layout.mine_item_use_permission, this);
        titleView = rootView.findViewById(R.id.item_up_title_tv);
        subtitleView = rootView.findViewById(R.id.item_up_subtitle_tv);
        statusView = rootView.findViewById(R.id.item_up_status_tv);
    }

    public ItemUsePermissionView setTitle(String title){
        titleView.setText(title);
        return this;
    }

    /**
     * The res argument must be a string resource id; TextView.setText(int) throws
     * Resources.NotFoundException for other values.
     */
    public ItemUsePermissionView setSubtitleRes(@StringRes int res){
        subtitleView.setText(res);
        return this;
    }

    public ItemUsePermissionView setStatusText(String str){
        statusView.setText(str);
        return this;
    }

    public ItemUsePermissionView setStatusRes(@StringRes int res){
        statusView.setText(res);
        return this;
    }
}
