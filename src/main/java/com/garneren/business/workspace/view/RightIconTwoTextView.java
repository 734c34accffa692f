/*
 * Inflates view_right_icon_two_text and exposes its rounded image, title and content views to
 * RightIconTwoTextCell through getters.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class RightIconTwoTextView extends BaseCardView {

    private RoundedImageView imageView;
    private TextView titleView;
    private TextView contentView;

    public RightIconTwoTextView(Context context) {
        super(context);
    }

    public RightIconTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout comes from the app's R and all three ids from the workspace module's R.
     * RightIconTwoTextCell sets the image view's visibility on every bind, so the layout has to
     * contain that id.
     */
    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_right_icon_two_text, this);
        imageView = findViewById(com.garneren.business.workspace.R.id.imageView);
        titleView = findViewById(com.garneren.business.workspace.R.id.titleView);
        contentView = findViewById(com.garneren.business.workspace.R.id.contentView);

    }


    public RoundedImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }
}
