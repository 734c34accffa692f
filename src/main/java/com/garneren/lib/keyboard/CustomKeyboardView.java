/*
 * Number keyboard for a page layout that binds to one EditText through KeyboardView.bind.
 */
package com.garneren.lib.keyboard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The number keyboard placed in a page's layout.
 */
public class CustomKeyboardView extends KeyboardView {

    /**
     * The inflation constructor passes no config, so the keyboard starts on the plain number
     * layout.
     */
    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindEditText(Activity activity, EditText editText) {
        bind(activity, editText);
    }
}
