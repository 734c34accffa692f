package com.garneren.business.ewallet.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

/**
 * The field of the SMS code; it shows itself selected while the keyboard bound to it has focus.
 */
public class CodeEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    public CodeEditText(Context context) {
        super(context);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        setSelected(hasFocus);
    }
}
