/*
 * Inflates its own layout into itself and keeps the title and back views found in it. The title
 * comes from the pascTitle attribute when the toolbar is built from XML, and the back view
 * forwards clicks to an OnBackIconClickListener.
 */
package com.garneren.lib.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garneren.lib.widget.OnBackIconClickListener;
import com.garneren.lib.widget.R;

/** Title bar: a back icon at the start and a centred title (attribute pascTitle). */
public class PascToolbar extends FrameLayout {

    private final TextView titleView;
    private final View backView;

    public PascToolbar(Context context) {
        this(context, null);
    }

    public PascToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this must come before the findViewById calls, which search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.widget_pasc_toolbar, this, true);
        titleView = findViewById(R.id.widget_toolbar_title);
        backView = findViewById(R.id.widget_toolbar_back);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PascToolbar);
            titleView.setText(a.getText(R.styleable.PascToolbar_pascTitle));
            a.recycle();
        }
    }

    public void setBackIconClickListener(final OnBackIconClickListener listener) {
        // A null listener removes the click handler instead of wrapping null.
        backView.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackIconClick();
            }
        });
    }
}
