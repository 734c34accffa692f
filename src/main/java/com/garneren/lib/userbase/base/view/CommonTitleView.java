/*
 * Horizontal bar built in code: a ‹ back text on the left, then a title read once from the
 * layout's android:text. Clicks on the back text go to the listener passed to
 * setOnLeftClickListener.
 */
package com.garneren.lib.userbase.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the account pages: a back button on the left and the title (android:text).
 */
public class CommonTitleView extends LinearLayout {

    private final TextView leftView;

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = new TextView(context);
        leftView.setText("‹");
        leftView.setTextSize(24);
        // setPadding takes pixels, while setTextSize above uses sp.
        leftView.setPadding(24, 0, 24, 0);
        addView(leftView);
        TextView titleView = new TextView(context);
        // The one-attribute array puts android:text at index 0. recycle releases the TypedArray
        // once the text has been read.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(array.getText(0));
        array.recycle();
        titleView.setTextSize(18);
        addView(titleView);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }
}
