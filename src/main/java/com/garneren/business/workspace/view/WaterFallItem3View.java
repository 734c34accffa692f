/*
 * Card view that inflates view_waterfall_item3 into itself in initViews. It exposes the image,
 * title and content views through getters so a cell can fill them.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

/**
 * Card view with an image and a title and content laid over it, inflated from
 * view_waterfall_item3.
 */
public class WaterFallItem3View extends BaseCardView {

    private CustomRoundAngleImageView imageView;
    private TextView titleView;
    private TextView contentView;

    public WaterFallItem3View(Context context) {
        super(context);
    }

    public WaterFallItem3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_waterfall_item3, this);
        // The ids come from the workspace module's R while the layout comes from a different R.
        // All three ids must exist in the inflated layout, or the matching getter returns null.
        imageView = findViewById(com.garneren.business.workspace.R.id.imageView);
        titleView = findViewById(com.garneren.business.workspace.R.id.titleView);
        contentView = findViewById(com.garneren.business.workspace.R.id.contentView);
    }

    public CustomRoundAngleImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }
}
