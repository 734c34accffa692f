package com.garneren.lib.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the app's own keyboards: the look of their keys.
 */
public abstract class KeyboardBaseView extends LinearLayout {

    /** Text colour, background and delete icon of the keys; null keeps the default. */
    public static class KeyStyle {
        public ColorStateList textColor;
        public Drawable background;
        public Drawable deleteIcon;
    }

    public KeyboardBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
