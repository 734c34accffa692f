/*
 * Inflates view_more_left_text_right_icon and hands its text view and icon view to
 * MoreLeftTextRightIconCell through getters.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class MoreLeftTextRightIconView extends BaseCardView {

    private TextView textView;
    private ImageView iconView;

    public MoreLeftTextRightIconView(Context context) {
        super(context);
    }

    public MoreLeftTextRightIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates into this view and finds both children by workspace-module ids. The assignments
     * need no cast because findViewById returns a generic type.
     */
    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_more_left_text_right_icon, this);

        textView = findViewById(com.garneren.business.workspace.R.id.textView);
        iconView = (findViewById(com.garneren.business.workspace.R.id.iconView));

    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
