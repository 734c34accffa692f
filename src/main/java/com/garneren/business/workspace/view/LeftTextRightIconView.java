/*
 * Inflates view_left_text_right_icon and hands its text view and icon view to
 * LeftTextRightIconCell through getters.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class LeftTextRightIconView extends BaseCardView {

    private TextView textView;
    private ImageView iconView;

    public LeftTextRightIconView(Context context) {
        super(context);
    }

    public LeftTextRightIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout comes from the app's R and both child ids from the workspace module's R. A field
     * stays null if the layout lacks its id.
     */
    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_left_text_right_icon, this);

        textView = findViewById(com.garneren.business.workspace.R.id.textView);
        iconView = findViewById(com.garneren.business.workspace.R.id.iconView);

    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
