/*
 * Row of six equal-width boxes; updateInput fills the first boxes to match the digit count and
 * ignores position.
 */
package com.garneren.lib.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes that show one dot per password digit entered.
 */
public class PwdInputView extends LinearLayout {

    /**
     * The password length; PwdKeyboardView uses it too.
     */
    public static final int LENGTH = 6;

    private final TextView[] boxes = new TextView[LENGTH];
    private int length;

    public PwdInputView(Context context) {
        this(context, null);
    }

    public PwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(24);
            boxes[i].setBackgroundResource(R.drawable.pasc_keyboard_bg_item_keyboard);
            addView(boxes[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void updateInput(int position, int length) {
        // The count is clamped into 0..6: 8 becomes 6 and -1 becomes 0.
        this.length = Math.max(0, Math.min(length, LENGTH));
        for (int i = 0; i < LENGTH; i++) {
            // Boxes from the count onward are emptied, so a deleted or cleared digit disappears.
            boxes[i].setText(i < this.length ? "\u25CF" : "");
        }
    }
}
