package com.garneren.lib.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A page area that holds the number keyboard at its bottom.
 */
public class KeyboardLayout extends LinearLayout {

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(new KeyboardView(context, null, new KeyboardView.KeyboardConfig()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
