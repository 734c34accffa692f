/*
 * Abstract FrameLayout base whose constructors both end in initViews, so subclasses build their
 * children during construction, before their own field initialisers run. getViewById casts
 * findViewById's result to the caller's type without a check.
 */
package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the card views: builds its children in initViews when created.
 */
public abstract class BaseCardView extends FrameLayout {

    public BaseCardView(Context context) {
        this(context, null);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    protected abstract void initViews(Context context);

    @SuppressWarnings("unchecked")
    public <T> T getViewById(int id) {
        return (T) findViewById(id);
    }
}
