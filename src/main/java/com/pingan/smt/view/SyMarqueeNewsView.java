/*
 * Card view that holds one vertical LinearLayout. initViews creates it, and the cell gets it
 * through getLines and fills it with lines.
 */
package com.pingan.smt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garneren.lib.widget.tangram.BaseCardView;

/**
 * Scroll news card: one line per news title.
 */
public class SyMarqueeNewsView extends BaseCardView {

    /**
     * Null until initViews runs; getLines returns whatever is here.
     */
    private LinearLayout lines;

    public SyMarqueeNewsView(Context context) {
        super(context);
    }

    public SyMarqueeNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(Context context) {
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        // Full width, with the height following the lines, so the card grows as more titles are
        // added.
        addView(lines, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getLines() {
        return lines;
    }
}
