package com.garneren.business.moreservice.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The section tab strip of the service pages; the design library's TabLayout does the work.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
